/*
 * Holds a pending click as an AspectJ around-closure; run unpacks the stored RewardDramaView,
 * clicked View and JoinPoint from its state array and passes them to handleRewardClick, returning
 * null.
 */
package com.brivalio.v.show.ui.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RewardClickClosure extends AroundClosure {
    public RewardClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RewardDramaView.handleRewardClick((RewardDramaView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
