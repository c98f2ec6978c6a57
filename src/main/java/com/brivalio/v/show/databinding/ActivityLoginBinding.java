/*
 * Holds the login screen's views, each looked up once by id when the binding is made. It is
 * abstract, so the mapper builds ActivityLoginBindingImpl for this layout.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

/** Binding for R.layout.activity_login: views only, no variables. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * All of these are looked up by id once and then fixed; an id that is missing from the layout
   * leaves its field null.
   */
  public final TextView tvBalance, tvAgreement, dctvAlipayLogin, tvBtnJump;
  public final ImageView ivBadge;
  public final FrameLayout flWithdraw, flStatusBar;
  public final ShapeConstraintLayout sclWechatLogin;
  public final CheckBox checkbox;
  public final Group gpWechatLogin;

  /**
   * The 0 tells the base class that no observable fields are tracked, so no change listeners are
   * ever registered.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View root) {
    super(_bindingComponent, root, 0);
    tvBalance = root.findViewById(R.id.tv_balance);
    tvAgreement = root.findViewById(R.id.tv_agreement);
    dctvAlipayLogin = root.findViewById(R.id.dctv_alipay_login);
    tvBtnJump = root.findViewById(R.id.tv_btn_jump);
    ivBadge = root.findViewById(R.id.iv_badge);
    flWithdraw = root.findViewById(R.id.fl_withdraw);
    flStatusBar = root.findViewById(R.id.fl_status_bar);
    sclWechatLogin = root.findViewById(R.id.scl_wechat_login);
    checkbox = root.findViewById(R.id.checkbox);
    gpWechatLogin = root.findViewById(R.id.gp_wechat_login);
  }
}
