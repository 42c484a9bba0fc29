/*
 * Fills a read-only profile screen from the user info stored in preferences, all within initView,
 * and closes on the return button. The account line shows the email, or the phone number when the
 * email is empty. The avatar is loaded only when an icon value exists, after
 * SeparatorUtils.splitAvatarURL has produced the address from it. When no user is stored, only the
 * title is set and the other views keep what the layout gives them.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.SeparatorUtils;

/**
 * 用户信息页面：头像、昵称和账号（邮箱或手机号）
 */
public class UserInfoActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.iv_avatar)
    ImageView mIv_avatar;
    @BindView(R.id.tv_nick_name)
    TextView mTv_nick_name;
    @BindView(R.id.tv_account)
    TextView mTv_account;

    @Override
    protected void initView() {
        mTv_title.setText(R.string.text_user_info);
        UserInfo userInfo = PreferenceUtil.getInstance().getUserInfo();
        // The title was already set above, so it shows even when no user is stored.
        if (userInfo == null) {
            return;
        }
        mTv_nick_name.setText(userInfo.getNickName());
        // For example, an empty email with a stored cell number shows the number; a non-empty
        // email is shown even when a number also exists.
        mTv_account.setText(TextUtils.isEmpty(userInfo.getEmail()) ? userInfo.getCellNumber() : userInfo.getEmail());
        // 与主界面相同：头像地址需从 icon 中拆出
        if (!TextUtils.isEmpty(userInfo.getIcon())) {
            // An empty icon skips the load, so the avatar view keeps its layout image; the 20 is
            // passed to loadRoundCircleImage as given.
            GlideUtils.loadRoundCircleImage(this, SeparatorUtils.splitAvatarURL(userInfo.getIcon()), mIv_avatar, 20);
        }
    }

    /**
     * Wired to the return view by UserInfoActivity_ViewBinding.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
