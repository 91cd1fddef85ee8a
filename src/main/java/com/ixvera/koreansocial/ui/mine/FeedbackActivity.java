/*
 * Loads the feedback types once when the screen opens and shows them in a three-column grid where
 * only one can be checked. It counts typed characters against a 200-character cap, and on submit
 * checks the type, then the text, then whether a send is already pending before it posts. The
 * selection is kept only in each bean's checked flag, so checkedType() reads it back from the
 * adapter's data instead of holding a separate index. mSubmitting is raised before the request
 * goes out and lowered in every one of the three callbacks.
 */
package com.ixvera.koreansocial.ui.mine;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.ComplaintTypeAdapter;
import com.ixvera.koreansocial.ui.bean.FeedBackTypeBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 意见反馈: the user picks one feedback type (from COMPLAINT_TYPE_LIST), writes up to 200
 * characters and submits them to FEEDBACK_URL. A successful submit closes the screen.
 */
public class FeedbackActivity extends BaseActivity {

    /** Longest feedback text, as the counter under the field shows. */
    private static final int MAX_LENGTH = 200;

    /**
     * These four view fields are filled by findViewById in initData, so they stay null until that
     * runs.
     */
    RecyclerView rlvFeedbackType;
    EditText edtContent;
    TextView tvContentCounts;
    TextView tvSubmit;

    private ComplaintTypeAdapter mTypeAdapter;
    /**
     * Replaced on each successful type load; a null parse result becomes an empty list, so it is
     * never null afterwards.
     */
    private List<FeedBackTypeBean> mTypes = new ArrayList<>();
    /** Set while a submit is in flight, so a second tap does not send it twice. */
    private boolean mSubmitting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.label_feedback));
        rlvFeedbackType = findViewById(R.id.rlv_feedback_type);
        edtContent = findViewById(R.id.edt_content);
        tvContentCounts = findViewById(R.id.tv_content_counts);
        tvSubmit = findViewById(R.id.tv_submit);

        mTypeAdapter = new ComplaintTypeAdapter(mContext);
        rlvFeedbackType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvFeedbackType.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // one type at a time: the tapped one is the only checked type
                for (int i = 0; i < mTypeAdapter.getData().size(); i++) {
                    // With types A, B and C, tapping position 1 leaves only B checked. Tapping B
                    // again keeps it checked, so once a type is chosen it cannot be cleared, only
                    // changed.
                    mTypeAdapter.getData().get(i).setChecked(i == position);
                }
                // Every cell is redrawn because the previously checked cell could be anywhere in
                // the grid.
                mTypeAdapter.notifyDataSetChanged();
            }
        });

        // The filter cuts off typing and pastes beyond 200 characters, so the counter never goes
        // past 200/200.
        edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // Set once here, because afterTextChanged fires only when the text changes.
        tvContentCounts.setText("0/" + MAX_LENGTH);
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included, while submit trims. For example, "  hi "
                // shows 5/200 but sends "hi".
                tvContentCounts.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        tvSubmit.setOnClickListener(v -> submit());

        // Requested after all listeners are set, so rows that arrive are clickable at once.
        getFeedbackTypes();
    }

    /** The type the user picked, or null before any is picked. */
    private FeedBackTypeBean checkedType() {
        // Returns the first checked bean. The click handler keeps at most one checked.
        for (FeedBackTypeBean type : mTypeAdapter.getData()) {
            if (type.isChecked()) {
                return type;
            }
        }
        // Also null while the type list is empty or has not loaded yet.
        return null;
    }

    /**
     * 获取反馈类型: GET; data is the list of types, each with its name.
     */
    private void getFeedbackTypes() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.COMPLAINT_TYPE_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mTypes = JSONUtils.jsonString2Beans(data, FeedBackTypeBean.class);
                        if (mTypes == null) {
                            mTypes = new ArrayList<>();
                        }
                        // New beans replace the old rows, so any earlier choice is dropped and the
                        // user must pick again.
                        mTypeAdapter.setNewInstance(mTypes);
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

    /**
     * 提交反馈: POST (JSON) feedbackType (the type's name) and content.
     */
    private void submit() {
        clearFocus();
        FeedBackTypeBean type = checkedType();
        if (type == null) {
            // The prompt is built by joining two string resources.
            toast(getString(R.string.select) + getString(R.string.label_type));
            return;
        }
        // Trimmed first, so text made only of whitespace counts as empty and is refused.
        String content = edtContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            toast(getString(R.string.input_content));
            return;
        }
        // Checked after the two validations. A repeat tap with valid input is dropped silently,
        // but invalid input still shows its prompt.
        if (mSubmitting) {
            return;
        }
        // Lowered in each callback, so a failed or refused send can be tried again.
        mSubmitting = true;
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FEEDBACK_URL)
                .addParam("feedbackType", type.getName())
                .addParam("content", content)
                .json().post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mSubmitting = false;
                        // Falls back to a fixed message when the server sends an empty one.
                        toast(StringUtils.isEmpty(msg) ? "提交成功" : msg);
                        // The screen closes only on success. On error or failure the typed text
                        // stays so the user can retry.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mSubmitting = false;
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mSubmitting = false;
                        toast(getString(R.string.service_error));
                    }
                });
    }
}
