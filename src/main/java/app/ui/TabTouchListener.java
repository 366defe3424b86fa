/*
 * Lets the user drag a module view on the DIY settings screen and records where it ends up. Touch
 * state lives on the shared diyModeSettings: DOWN saves the start point, clears dragEnabled and
 * schedules pendingRunnable; a MOVE past the threshold marks a drag and cancels it; UP copies the
 * stored view's bounds into the fields for its tag and saves. A lift, or a move beyond 5 px,
 * before 500 ms therefore keeps pendingRunnable from running. Each instance serves one tag and one
 * view.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

import pink.left.l_clock.diyModeSettings;

/**
 * 模块视图的触摸监听。
 *
 * — 按下(ACTION_DOWN)：获取焦点，记录起始触摸点，延迟 500ms 执行 pendingRunnable
 * — 移动(ACTION_MOVE)：位移超过 5 像素 → 标记 dragEnabled 并取消 pendingRunnable
 * — 抬起(ACTION_UP)：按 tag 判断所属模块，将 View 的左/上/右/下边界
 *   存入 diyModeSettings 对应的坐标字段，saveBackgroundSetting() 持久化，
 *   取消 pendingRunnable 并 performClick()。
 */
public final class TabTouchListener implements View.OnTouchListener {
    /**
     * Shared screen state; its touchedTag, downX, downY, dragEnabled, handler and pendingRunnable
     * are read and written on every touch.
     */
    public final diyModeSettings settings;
    /**
     * Module key matched in the UP switch; an unmatched tag stores no bounds but still saves and
     * clicks.
     */
    public final String tag;
    /**
     * The view whose bounds are recorded on UP; focus calls and performClick go to the view passed
     * to onTouch instead.
     */
    public final View view;

    public TabTouchListener(diyModeSettings settings, String tag, View view) {
        this.settings = settings;
        this.tag = tag;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        diyModeSettings settings = this.settings;
        String tag = this.tag;
        View target = this.view;
        int i = diyModeSettings.defaultValue;
        // Throws NullPointerException on the first touch if the listener was built with null
        // settings.
        Objects.requireNonNull(settings);
        // getX and getY are relative to the touched view, and the int cast drops the fraction, so
        // 10.9 becomes 10.
        int rawX = (int) motionEvent.getX();
        int rawY = (int) motionEvent.getY();
        // touchedTag is set to this tag on every event, moves included.
        settings.touchedTag = tag;
        int action = motionEvent.getAction();
        // Any action other than DOWN, UP and MOVE, such as pointer-down or cancel, takes none of
        // the branches.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                // Once a drag is detected, later moves skip the distance check until the next DOWN
                // resets dragEnabled.
                if (action == MotionEvent.ACTION_MOVE && !settings.dragEnabled) {
                    // downX/downY hold the DOWN point. More than 5 px on either
                    // axis counts as a drag: DOWN at (10,10) and MOVE to (16,10) gives 6 > 5.
                    // Removing pendingRunnable cancels the 500 ms action.
                    if (Math.abs(settings.downX - rawX) > 5 || Math.abs(settings.downY - rawY) > 5) {
                        settings.dragEnabled = true;
                        // removeCallbacks drops every queued post of pendingRunnable on that
                        // handler.
                        settings.handler.removeCallbacks(settings.pendingRunnable);
                    }
                }
            } else {
                // 65535 is the no-match marker; no case in the bounds switch handles it.
                char c = 65535;
                // Maps each tag to a small index for the bounds switch. The char escapes are the
                // same numbers: '\b' is 8, '\n' 10, '\f' 12 and '\r' 13. For tag Steam, c becomes
                // 8 and the '\b' case fills the steam fields.
                switch (tag) {
                    case "Tomato":
                        c = 0;
                        break;
                    case "NintendoSwitch":
                        c = 1;
                        break;
                    case "CoolApk":
                        c = 2;
                        break;
                    case "Weather":
                        c = 3;
                        break;
                    case "CountDown":
                        c = 4;
                        break;
                    case "YearProgress":
                        c = 5;
                        break;
                    case "Time":
                        c = 6;
                        break;
                    case "Sspai":
                        c = 7;
                        break;
                    case "Steam":
                        c = '\b';
                        break;
                    case "Weibo":
                        c = 9;
                        break;
                    case "Zhihu":
                        c = '\n';
                        break;
                    case "NeteaseMusic":
                        c = 11;
                        break;
                    case "YouTube":
                        c = '\f';
                        break;
                    case "Twitter":
                        c = '\r';
                        break;
                    case "Bilibili":
                        c = 14;
                        break;
                    case "Emoticon":
                        c = 15;
                        break;
                    case "DaysGone":
                        c = 16;
                        break;
                }
                switch (c) {
                    case 0:
                        // getLeft, getTop, getRight and getBottom are pixel positions relative to
                        // the view's parent.
                        settings.tomatoLeft = target.getLeft();
                        settings.tomatoTop = target.getTop();
                        settings.tomatoRight = target.getRight();
                        settings.tomatoBottom = target.getBottom();
                        break;
                    case 1:
                        settings.nsLeft = target.getLeft();
                        settings.nsTop = target.getTop();
                        settings.nsRight = target.getRight();
                        settings.nsBottom = target.getBottom();
                        break;
                    case 2:
                        settings.coolapkLeft = target.getLeft();
                        settings.coolapkTop = target.getTop();
                        settings.coolapkRight = target.getRight();
                        settings.coolapkBottom = target.getBottom();
                        break;
                    case 3:
                        settings.weatherLeft = target.getLeft();
                        settings.weatherTop = target.getTop();
                        settings.weatherRight = target.getRight();
                        settings.weatherBottom = target.getBottom();
                        break;
                    case 4:
                        settings.countdownLeft = target.getLeft();
                        settings.countdownTop = target.getTop();
                        settings.countdownRight = target.getRight();
                        settings.countdownBottom = target.getBottom();
                        break;
                    case 5:
                        settings.yearProgressLeft = target.getLeft();
                        settings.yearProgressTop = target.getTop();
                        settings.yearProgressRight = target.getRight();
                        settings.yearProgressBottom = target.getBottom();
                        break;
                    case 6:
                        settings.timeLeft = target.getLeft();
                        settings.timeTop = target.getTop();
                        settings.timeRight = target.getRight();
                        settings.timeBottom = target.getBottom();
                        break;
                    case 7:
                        settings.sspaiLeft = target.getLeft();
                        settings.sspaiTop = target.getTop();
                        settings.sspaiRight = target.getRight();
                        settings.sspaiBottom = target.getBottom();
                        break;
                    case '\b':
                        settings.steamLeft = target.getLeft();
                        settings.steamTop = target.getTop();
                        settings.steamRight = target.getRight();
                        settings.steamBottom = target.getBottom();
                        break;
                    // '\t' is 9, the index set for Weibo above.
                    case '\t':
                        settings.weiboLeft = target.getLeft();
                        settings.weiboTop = target.getTop();
                        settings.weiboRight = target.getRight();
                        settings.weiboBottom = target.getBottom();
                        break;
                    case '\n':
                        settings.zhihuLeft = target.getLeft();
                        settings.zhihuTop = target.getTop();
                        settings.zhihuRight = target.getRight();
                        settings.zhihuBottom = target.getBottom();
                        break;
                    case 11:
                        settings.neteaseMusicLeft = target.getLeft();
                        settings.neteaseMusicTop = target.getTop();
                        settings.neteaseMusicRight = target.getRight();
                        settings.neteaseMusicBottom = target.getBottom();
                        break;
                    case '\f':
                        settings.youtubeLeft = target.getLeft();
                        settings.youtubeTop = target.getTop();
                        settings.youtubeRight = target.getRight();
                        settings.youtubeBottom = target.getBottom();
                        break;
                    case '\r':
                        settings.twitterLeft = target.getLeft();
                        settings.twitterTop = target.getTop();
                        settings.twitterRight = target.getRight();
                        settings.twitterBottom = target.getBottom();
                        break;
                    case 14:
                        settings.biliLeft = target.getLeft();
                        settings.biliTop = target.getTop();
                        settings.biliRight = target.getRight();
                        settings.biliBottom = target.getBottom();
                        break;
                    case 15:
                        settings.emoticonLeft = target.getLeft();
                        settings.emoticonTop = target.getTop();
                        settings.emoticonRight = target.getRight();
                        settings.emoticonBottom = target.getBottom();
                        break;
                    case 16:
                        settings.daysGoneLeft = target.getLeft();
                        settings.daysGoneTop = target.getTop();
                        settings.daysGoneRight = target.getRight();
                        settings.daysGoneBottom = target.getBottom();
                        break;
                }
                // 抬起 → 按 tag 记录边界后保存
                settings.saveBackgroundSetting();
                // Cancelling here means a lift before 500 ms keeps pendingRunnable from running at
                // all.
                settings.handler.removeCallbacks(settings.pendingRunnable);
                // performClick runs on the touched view, so its click listener still fires even
                // after a drag.
                view.performClick();
            }
        } else {
            // The view is made focusable in touch mode before requestFocus, so it can take focus
            // on touch, and an OnFocusChangeListener on it then sees the change.
            view.setFocusable(true);
            view.setLongClickable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.requestFocusFromTouch();
            // ACTION_DOWN → 记录起始触摸点
            settings.downX = rawX;
            settings.downY = rawY;
            // Reset for each gesture so the next MOVE can detect a new drag.
            settings.dragEnabled = false;
            // 延迟 500ms 执行 pendingRunnable
            settings.handler.postDelayed(settings.pendingRunnable, 500);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
