package com.ixvera.koreansocial.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.SystemMessageBean;

/**
 * System notices: each row shows the notice's title and its short content; the full text (info,
 * HTML) opens on a tap, which SystemMessageActivity handles.
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        helper.setText(R.id.tv_title, StringUtils.isEmpty(item.getTitle())
                ? getContext().getString(R.string.system_msg) : item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // a notice without short content shows the title alone
        helper.setGone(R.id.tv_content, StringUtils.isEmpty(item.getContent()));
    }
}
