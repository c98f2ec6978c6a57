// Stands in for the drama content SDK's detail player: a fragment that "plays" one episode at a time (a text
// says which and whether it plays) and drives IDPDramaListener as the player would: page change, block check,
// showAdIfNeeded whose callback starts the episode, play, pause / continue with the fragment's resume / pause.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivalio.v.show.R;

import java.util.HashMap;
import java.util.Map;

public class DPDramaPlayer extends Fragment implements IDPWidget {
    private final IDPDramaListener listener;
    private final DPDrama drama;
    private TextView state;
    private int index;
    private boolean started, playing, paused;

    public DPDramaPlayer() { this(new DPWidgetDramaDetailParams()); }

    DPDramaPlayer(DPWidgetDramaDetailParams params) {
        listener = params.listener != null ? params.listener : new IDPDramaListener() {};
        DPDrama given = params.drama != null ? params.drama : new DPDrama();
        DPDrama known = DPSdk.find(given.id);
        drama = known != null ? known : given;
        index = Math.max(1, given.current);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(inflater.getContext());
        title.setId(R.id.ttdp_drama_detail_title);
        title.setText(drama.title);
        root.addView(title);
        ImageView close = new ImageView(inflater.getContext());
        close.setId(R.id.ttdp_drama_detail_close);
        root.addView(close, new FrameLayout.LayoutParams(60, 60, Gravity.END));
        state = new TextView(inflater.getContext());
        state.setTextColor(Color.WHITE);
        root.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            select(index);
        } else if (paused) {
            paused = false;
            listener.onDPVideoContinue(extra());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playing && !paused) {
            paused = true;
            listener.onDPVideoPause(extra());
        }
    }

    @Override
    public Fragment getFragment() { return this; }

    @Override
    public void destroy() { playing = false; }

    @Override
    public void setCurrentDramaIndex(int i) {
        if (i >= 1 && i <= drama.total) select(i);
    }

    /** Moves to episode i; a blocked one waits for the page's callback. */
    private void select(int i) {
        index = i;
        playing = false;
        listener.onDPPageChange(i, extra());
        if (listener.isNeedBlock(drama, i, extra())) {
            show("第" + i + "集 待解锁");
            listener.showAdIfNeeded(drama, () -> { if (index == i && !playing) play(); }, extra());
        } else {
            play();
        }
    }

    /**
     * Only a text marks the episode as playing, and it never ends, so onDPVideoCompletion and
     * onDPVideoOver never follow here, whereas the SDK's player reports them when the video
     * finishes.
     */
    private void play() {
        playing = true;
        paused = false;
        show("第" + index + "集 播放中");
        listener.onDPVideoPlay(extra());
    }

    private void show(String text) {
        if (state != null) state.setText(text);
    }

    private Map<String, Object> extra() {
        Map<String, Object> m = new HashMap<>();
        m.put("drama_id", drama.id);
        m.put("title", drama.title == null ? "" : drama.title);
        m.put("cover_image", drama.coverImage == null ? "" : drama.coverImage);
        m.put("status", drama.status);
        m.put("index", index);
        m.put("total", drama.total);
        return m;
    }
}
