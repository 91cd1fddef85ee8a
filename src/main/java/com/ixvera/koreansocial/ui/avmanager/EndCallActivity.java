/*
 * Shows the summary of a finished call and lets the user rate it, follow the other user and submit
 * a written evaluation. initData picks one of two sources. With an EvaluateBean extra, the stored
 * evaluation is fetched from the server and filled into the views. Otherwise an "endCall" JSON
 * extra supplies the duration, price, name, card id, image and follow state, which are shown at
 * once. The follow button and the star listener rely on the shared fields userId and selectRating,
 * which click also reads to validate and post the comment.
 */
package com.ixvera.koreansocial.ui.avmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.EndCallBean;
import com.ixvera.koreansocial.ui.bean.EvaluateBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.hedgehog.ratingbar.RatingBar;

import java.io.IOException;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.utils.DateTimeUtil;

public class EndCallActivity extends BaseActivity {

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.ab_punctual)
    RatingBar abPunctual;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_id)
    TextView tvId;
    /**
     * Id of the other party, sent as the follow target and as byUserId in the comment; taken from
     * the "userId" extra unless an EvaluateBean replaces it.
     */
    private String userId;
    /**
     * Whole-star rating from the bar; 0 means none has been chosen yet and blocks submission.
     */
    private int selectRating = 0;
    private EvaluateBean evaluateBean = null;
    EndCallBean endCallBean;

    @Override
    protected void initData() {
        initTitle(getString(R.string.evaluation_impression));
        // The endCall extra is parsed even when an evaluation is present, but it is read only in
        // the else branch.
        evaluateBean = (EvaluateBean) getIntent().getSerializableExtra("evaluate");
        endCallBean = JSONUtils.jsonString2Bean(getIntent().getStringExtra("endCall"), EndCallBean.class);
        this.userId = getIntent().getStringExtra("userId");
        if (evaluateBean != null) {
            getEvaluate(evaluateBean.getCallId(), evaluateBean.getUserId());
            // Overrides the "userId" extra read just above, so follow and comment target the
            // evaluation's user.
            userId = evaluateBean.getUserId();
        } else {
            // Duration goes through DateTimeUtil.formatSeconds, so getDuration is treated as a
            // count of seconds.
            tvTime.setText(DateTimeUtil.formatSeconds(endCallBean.getDuration()));
            tvFee.setText(endCallBean.getTotalPrice());
            tvName.setText(endCallBean.getNickName());
            tvId.setText("ID:" + endCallBean.getUserCardId());
            GlideUtils.loadImage(mContext, endCallBean.getImgUrl(), ivHome, R.mipmap.ic_default_wide);
            // isAttention 0 shows the follow icon; any other value hides it but keeps its space,
            // since INVISIBLE is used rather than GONE.
            ivFollow.setVisibility(endCallBean.getIsAttention() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button always sends relationType 1, together with whatever userId holds at
                // tap time.
                followFriends(1, userId);

            }
        });
        abPunctual.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so 3.5 stars become 3 and half a star becomes 0, which click
                // then treats as no rating.
                selectRating = (int) RatingCount;

            }
        });
    }

    @OnClick({R.id.tv_commit})
    public void click() {
        // Checks run in order, empty text first and then a missing rating; the first failure shows
        // its toast and nothing is sent.
        String comment = etComment.getText().toString();
        if (comment.isEmpty()) {
            toast(getString(R.string.input_evaluation_content));
            return;
        }
        if (selectRating == 0) {
            toast(getString(R.string.anchor_star_impression));
            return;
        }
        // callId is read from the "callId" extra, not from the EvaluateBean, even when the screen
        // was opened for an existing evaluation.
        comment(userId, getIntent().getStringExtra("callId"), comment, selectRating);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_call;
    }

    private void followFriends(int type, String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW).addParam("relationType", type).addParam("userRelationId", userId).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    private void comment(String userId, String callId, String content, int score) {
        // Sent as a JSON POST. Only success closes the screen; an error or network failure shows a
        // toast and keeps the input.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.AVCALL_END_COMMENT).addParam("byUserId", userId).addParam("callId", callId).addParam("content", content).addParam("score", score).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

    /**
     * Fetches a saved evaluation with GET and fills the views from the response. The comment box
     * is made unfocusable so the loaded text is shown rather than edited.
     */
    private void getEvaluate(String callId, String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.EVALUATE_DETAIL).addParam("callId", callId).addParam("userId", userId).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                EvaluateBean bean = JSONUtils.jsonString2Bean(data, EvaluateBean.class);
                GlideUtils.loadImage(mContext, bean.getHomeImg(), ivHome, R.mipmap.ic_default_shape);
                tvName.setText(bean.getNickName());
                abPunctual.setStar(bean.getScore());
               tvFee.setText(bean.getTotalPrice());
                tvTime.setText(bean.getDurationTime());
                etComment.setText(bean.getContent());
                etComment.setFocusable(false);
                // Shows the userId passed in, whereas the endCall path shows the user's card id.
                tvId.setText("ID:"+userId);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

}
