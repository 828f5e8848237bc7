/*
 * Hosts the main screen's bottom navigation and switches among four tab fragments, creating each
 * on first use and afterwards only showing or hiding it by tag. On creation it sends a logged-out
 * user to the login screen and requests missing location and storage permissions on Android 6.0
 * and later. It then opens the index tab and sets up the location helper and the web helper.
 * Location updates run between onResume and onPause, and onDestroy tears down both helpers.
 * intiData must run before onResume, because mLocalP is created there.
 */
package com.common.lease;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroren.weblibrary.AutoCloseActivity;
import com.ralroren.weblibrary.WebHelper;
import com.common.h.LoginH;
import com.common.ui.LoginActivity;
import com.common.ui.f.BaseFragment;
import com.common.ui.f.FindFragment;
import com.common.ui.f.IndexFragment;
import com.common.ui.f.LeaseFragment;
import com.common.ui.f.MiedFragment;
import com.common.ui.p.LocalP;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AutoCloseActivity {

    @BindView(R.id.navigation)
    BottomNavigationView mNavigationView;
    /**
     * Tab positions index into TAGS, so each fragment's tag is the TAGS entry at its tab constant.
     */
    final int TAB_INDEX = 0, TAB_FIND = 1, TAB_LEASE = 2, TAB_MINE = 3;
    static String[] TAGS = {"index", "find", "lease", "mine"};
    /**
     * Holds the fragment last shown by openFragment.
     */
    Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initView();
        intiData();
    }

    void intiData() {
        if (!LoginH.isLogin(this)) {
            // This method does not return early, so the setup below still runs after the login
            // screen is launched.
            LoginActivity.lunch(this);
        }
        checkPermision();
        openFragment(TAB_INDEX);
        mLocalP = new LocalP(this);
        // The web host comes from the lease.web.ip system property, with a built-in default when
        // it is unset.
        WebHelper.getInstance().init(getApplicationContext(), MainActivity.class, System.getProperty("lease.web.ip", "203.0.113.10"));
    }

    LocalP mLocalP;

    @Override
    protected void onResume() {
        super.onResume();
        // Location runs only while the activity is in the foreground; onPause stops it.
        mLocalP.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocalP.stopLocation();
    }

    /**
     * 6.0权限获取
     */
    final static int REQUEST_CODE_PERMISSION = 100;

    void checkPermision() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // Only permissions not yet granted are asked for, all in one request. If both are
            // already granted, no dialog appears.
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[]{}), REQUEST_CODE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                boolean isAllGranted = true;
                /*判断是否拒绝了权限*/
                for (int grantResult : grantResults) {
                    // A single denied permission is enough to make isAllGranted false.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                    }
                }
                if (isAllGranted) {

                } else {
                    if (isHaveSdcardPermissions()) {
                    }
                }
                break;
        }
    }

    protected boolean isHaveSdcardPermissions() {
        // Checks coarse location through the compat call, which also works below Android 6.0.
        return PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    void initView() {
        /**
         *  不使用默认的图标着色
         */
        mNavigationView.setItemIconTintList(null);
        /**
         *  这里的设置优先级大于 BottomNavigationMenu。xml 中的设置，需要在选中和未选中状态单独设置 字体大小
         */
        mNavigationView.setItemTextAppearanceActive(R.style.bottom_select_text);
        mNavigationView.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        // Returning true marks the tapped item as selected.
        mNavigationView.setOnNavigationItemSelectedListener(item -> {
            openFragment(idToPos(item.getItemId()));
            return true;
        });

    }

    int idToPos(int id) {
        // Any id other than find, lease or mine, including the index item, maps to the index tab.
        int pos = 0;
        switch (id) {
            case R.id.find:
                pos = TAB_FIND;
                break;
            case R.id.lease:
                pos = TAB_LEASE;
                break;
            case R.id.mine:
                pos = TAB_MINE;
                break;
        }
        return pos;
    }

    void openFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // One transaction walks every tag. The chosen tab is added or shown, and every other tab
        // already added is hidden, so only the chosen fragment stays visible.
        for (int i = 0; i < TAGS.length; i++) {
            String tag = TAGS[i];
            if (i == position) {
                // Looking up by tag reuses fragments the framework restored after recreation
                // instead of adding duplicates.
                Fragment newFragment = fragmentManager.findFragmentByTag(tag);
                if (newFragment == null) { //之前没有添加过
                    // 在原有的 container 位置 添加fragment
                    newFragment = createFragment(position);
                    transaction.add(R.id.frame_content, newFragment, tag);
                } else {
                    // 之前添加过，直接显示就好
                    transaction.show(newFragment);
                }
                mFragment = newFragment;
            } else {
                Fragment hideFragment = fragmentManager.findFragmentByTag(tag);
                if (hideFragment != null) {
                    transaction.hide(hideFragment);
                }
            }
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost of
        // losing the change if the activity is restored from that state.
        transaction.commitAllowingStateLoss();
    }

    Fragment createFragment(int pos) {
        BaseFragment fragment;
        switch (pos) {
            case TAB_FIND:
                fragment = FindFragment.newInstance();
                break;
            case TAB_LEASE:
                fragment = LeaseFragment.newInstance();
                break;
            case TAB_MINE:
                fragment = MiedFragment.newInstance();
                break;
            case TAB_INDEX:
                fragment = IndexFragment.newInstance();
                break;
            // Positions out of range fall back to the index fragment.
            default:
                fragment = IndexFragment.newInstance();
                break;
        }
        return fragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location helper and stops the web helper set up in intiData.
        mLocalP.onDestory();
        WebHelper.getInstance().stop(getApplicationContext());
    }
}
