/*
 * A half-transparent side tab shown in place of the ball; tapping it asks FloatBallManager to show
 * the normal ball, then remove this side view, in that order. The message icon is shown and
 * animated only in online mode, read once at construction.
 */
package com.ixlevex.sdk.view.floatview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlevex.sdk.FloatBallManager;
import com.ixlevex.sdk.SdkUtil;

public class FloatBallSideView extends LinearLayout {
    public ImageView sideBar;
    public ImageView msgIcon;
    public Context context;

    public FloatBallSideView(final Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(SdkUtil.getResourceId(context, "layout", "ixlevex_float_side"), this);
        sideBar = findViewById(SdkUtil.getResourceId(context, "id", "ixlevex_ic_side_bar"));
        msgIcon = findViewById(SdkUtil.getResourceId(context, "id", "round_msg"));

        if (FloatBallManager.isOnlineMode) {
            showMsgIcon();
        } else {
            msgIcon.setVisibility(GONE);
        }
        // 设置icon透明度
        sideBar.setAlpha(0.5f);
        bindClickListener();
    }

    /**
     * The icon's drawable must be an AnimationDrawable, or this cast throws.
     */
    public final void showMsgIcon() {
        msgIcon.setVisibility(VISIBLE);
        ((AnimationDrawable) msgIcon.getDrawable()).start();
    }

    public final void bindClickListener() {
        sideBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The normal ball is shown before the side view is removed, so one of the two
                // views is always attached during the swap.
                FloatBallManager.getInstance().showNormalBall(context);
                FloatBallManager.getInstance().removeSideBall(context);
            }
        });
    }

    /**
     * Unlike the normal ball, this only sets the visibility and schedules no hide.
     */
    public void setVisibilityState(int visibilityState) {
        setVisibility(visibilityState);
    }
}
