/*
 * Connects the activity's view fields to their layout views by id and clears them again on unbind;
 * ButterKnife uses this class for the fields marked @BindView. The one-argument constructor
 * searches the activity's decor view, while the two-argument one searches any given root.
 * findRequiredViewAsType throws if an id is missing or its view has another type. unbind may run
 * only once, since it nulls the stored target and throws on a second call.
 */
package tencent.liteav.trtcaudiocalldemo.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class TRTCAudioCallActivity_ViewBinding implements Unbinder {
    private TRTCAudioCallActivity target;

    /**
     * The decor view contains the content layout, so setContentView must already have run, or the
     * required lookups below fail.
     */
    public TRTCAudioCallActivity_ViewBinding(TRTCAudioCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TRTCAudioCallActivity_ViewBinding(TRTCAudioCallActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the view is missing or
        // of the wrong class.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.llytTimeCount = Utils.findRequiredViewAsType(source, R.id.llyt_time_count, "field 'llytTimeCount'", LinearLayout.class);
        target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
        target.tvPriceMinute = Utils.findRequiredViewAsType(source, R.id.tv_price_minute, "field 'tvPriceMinute'", TextView.class);
        target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
        target.tvCallEnd = Utils.findRequiredViewAsType(source, R.id.tv_call_end, "field 'tvCallEnd'", TextView.class);
        target.tvCallStart = Utils.findRequiredViewAsType(source, R.id.tv_call_start, "field 'tvCallStart'", TextView.class);
        target.tvCallGift = Utils.findRequiredViewAsType(source, R.id.tv_call_gift, "field 'tvCallGift'", TextView.class);
        target.ivFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'ivFloat'", ImageView.class);
        target.llytGift = Utils.findRequiredViewAsType(source, R.id.llyt_gift, "field 'llytGift'", LinearLayout.class);
        target.tvGetGift = Utils.findRequiredViewAsType(source, R.id.tv_get_gift, "field 'tvGetGift'", TextView.class);
        target.flWaitReceive = Utils.findRequiredViewAsType(source, R.id.fl_wait_receive, "field 'flWaitReceive'", FrameLayout.class);
        target.ivOtherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_other_avatar, "field 'ivOtherAvatar'", ImageView.class);
        target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
        target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
        target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    }

    @Override
    public void unbind() {
        TRTCAudioCallActivity target = this.target;
        // A null target means unbind already ran on this instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views after unbinding.
        target.ivAvatar = null;
        target.tvName = null;
        target.tvStatus = null;
        target.llytTimeCount = null;
        target.tvTimeCount = null;
        target.tvPriceMinute = null;
        target.tvVoice = null;
        target.tvCallEnd = null;
        target.tvCallStart = null;
        target.tvCallGift = null;
        target.ivFloat = null;
        target.llytGift = null;
        target.tvGetGift = null;
        target.flWaitReceive = null;
        target.ivOtherAvatar = null;
        target.tvOtherName = null;
        target.tvSexAge = null;
        target.tvBlack = null;
    }
}
