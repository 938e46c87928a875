/*
 * Builds a button background whose color depends on the pressed, focused and enabled states. Each
 * call creates a new StateListDrawable with new ColorDrawables, so no two views share one
 * instance.
 */
package ad.offer.mali;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class ButtonDrawables {

    /**
     * 创建一个StateDrawable，让普通状态与正在按下状态的背景颜色不同.
     * @return 创建好的StateDrawable
     */
    public static StateListDrawable createStateDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normalDrawable = new ColorDrawable(Color.parseColor("#FF1d8522"));
        Drawable pressDrawable = new ColorDrawable(Color.parseColor("#FF768b24"));
        Drawable focusDrawable = new ColorDrawable(Color.parseColor("#FF768b24"));
        Drawable whiteDrawable = new ColorDrawable(Color.parseColor("#FFF0E68C"));

        // StateListDrawable picks the first entry whose states all match the view. The
        // pressed-and-enabled entry must come before the enabled-only one, or a pressed button
        // would keep the normal color.
        stateListDrawable.addState(new int[]{
                android.R.attr.state_pressed, android.R.attr.state_enabled }, pressDrawable);
        stateListDrawable.addState(new int[]{
                android.R.attr.state_enabled, android.R.attr.state_focused }, focusDrawable);
        // This entry matches every enabled view that is not pressed or focused. The focused-only
        // and window-focused entries below are reached only when the view is disabled.
        stateListDrawable.addState(new int[]{
                android.R.attr.state_enabled }, normalDrawable);
        stateListDrawable.addState(new int[]{
                android.R.attr.state_focused }, focusDrawable);
        stateListDrawable.addState(new int[]{
                android.R.attr.state_window_focused }, whiteDrawable);
        // An empty state set matches any state, so this fallback must stay last.
        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }
}
