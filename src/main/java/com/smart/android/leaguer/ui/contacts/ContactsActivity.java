/*
 * Hosts the contacts fragment in this activity's layout. The fragment is first looked up by its
 * tag, so an instance already held by the fragment manager is put back in place rather than
 * rebuilt.
 */
package com.smart.android.leaguer.ui.contacts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.leaguer.R;
import com.smart.android.ui.BaseActivity;

/**
 * 通讯录
 */
@Deprecated
public class ContactsActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("contact_act");
        if (fragment == null) {
            // Passing true makes the fragment show a back button that finishes this activity.
            fragment = ContactsFragment.newInstance(true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.h, fragment, "contact_act");
        transaction.commit();
    }
}
