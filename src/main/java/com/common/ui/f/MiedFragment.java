/*
 * Profile screen showing the app version and either a not-logged-in prompt or the user's nickname
 * with a logout row. The choice depends on whether the stored user info has a token. `initData`
 * sets that state and is rerun on every resume and after logout, so the screen follows login
 * changes made elsewhere. Clicks open login when logged out, open the about page, or ask to
 * confirm logout through a dialog.
 */
package com.common.ui.f;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.h.LoginH;
import com.common.lease.R;
import com.common.ui.AboutActivity;
import com.common.ui.LoginActivity;
import com.common.ui.m.UserInfo;
import com.common.utils.Utils;

public class MiedFragment extends BaseFragment {

  public static MiedFragment newInstance() {
    return new MiedFragment();
  }

  @BindView(R.id.tv_app_version)
  TextView mTvVersion;
  @BindView(R.id.tv_user_name)
  TextView mTvUserName;
  @BindView(R.id.tv_un_login)
  TextView mTvUnLogin;
  @BindView(R.id.tv_mobile)
  TextView mTvMobile;
  @BindView(R.id.rl_loginout)
  View mLoginOutView;

  AlertDialog dialog;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mied;
  }

  @Override
  protected void initData() {
    mTvVersion.setText(Utils.getVersion(mContext));
    UserInfo userInfo = LoginH.getUserInfo(mContext);
    // Missing user info or an empty token counts as logged out.
    if (userInfo == null || TextUtils.isEmpty(userInfo.getData().getToken())) {
      mTvUnLogin.setVisibility(View.VISIBLE);
      mTvMobile.setVisibility(View.GONE);
      mTvUserName.setVisibility(View.GONE);
      mLoginOutView.setVisibility(View.GONE);
    } else {
      mTvUnLogin.setVisibility(View.GONE);
      mTvMobile.setVisibility(View.VISIBLE);
      mTvUserName.setVisibility(View.VISIBLE);
      mTvUserName.setText(userInfo.getData().getUserInfo().getNickName());
      mTvMobile.setVisibility(View.GONE);
      mLoginOutView.setVisibility(View.VISIBLE);
    }
  }

  public void reset() {
    initData();
  }

  /**
   * Back from the login screen, the login state may have changed.
   */
  @Override
  public void onResume() {
    super.onResume();
    reset();
  }

  @OnClick({R.id.rl_version, R.id.rl_to_about, R.id.rl_actionbar, R.id.rl_loginout})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_actionbar:
        // The header opens login only when logged out; when logged in the click does nothing.
        if (!LoginH.isLogin(mContext)) {
          LoginActivity.lunch(mContext);
        }
        break;
      case R.id.rl_loginout:
        showLoginoutDialog();
        break;
      case R.id.rl_to_about:
        AboutActivity.launch(mContext);
        break;
    }
  }

  public void showLoginoutDialog() {
    // A confirmation still on screen is closed first, so only one shows at a time.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle("确定退出");
    builder.setPositiveButton("确定", (dialogInterface, which) -> {
      // Confirming clears the stored login and reruns `initData` to redraw the logged-out state;
      // cancel only closes the dialog.
      mLoginOutView.setVisibility(View.GONE);
      LoginH.clearLogin(mContext);
      initData();
    });
    builder.setNegativeButton("取消", null);
    dialog = builder.show();
  }
}
