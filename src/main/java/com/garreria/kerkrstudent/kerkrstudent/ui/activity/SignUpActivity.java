/*
 * Runs a sign-up flow of three steps (account form, location, grade choice) by swapping one of
 * three fragments into R.id.fl_content. currentStep is the shared state: showStep sets it, commits
 * the swap, sets the title and invalidates the menu so onPrepareOptionsMenu can relabel the next
 * item. The next menu item, StepCallback.goToStep and the starting "index" extra all go through
 * showStep. Back and up return from step 2 to step 1; from any other step they leave the activity.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.baidu.mapapi.SDKInitializer;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.common.callback.StepCallback;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.GradeChoiceFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.LocationFragment;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.RegisterFragment;

public class SignUpActivity extends BaseActivity implements StepCallback {
    // 0 注册界面，1 定位界面，2 选择年级界面
    private int currentStep;
    private boolean nextEnabled;
    private RegisterFragment registerFragment;
    private LocationFragment locationFragment;
    private GradeChoiceFragment gradeFragment;
    private final FragmentManager fragmentManager;

    public SignUpActivity() {
        this.nextEnabled = true;
        this.currentStep = 0;
        this.fragmentManager = this.getSupportFragmentManager();
    }

    /**
     * The assignment comes before the switch so case 3 can overwrite it. A step outside 0–3 is
     * stored as is, and its transaction is begun but never committed.
     */
    private void showStep(int step) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        this.currentStep = step;
        switch (step) {
            case 0: {
                this.setTitle("创建账户");
                transaction.replace(R.id.fl_content, this.registerFragment);
                transaction.commit();
                break;
            }
            case 1: {
                this.setTitle("定位");
                transaction.replace(R.id.fl_content, this.locationFragment);
                transaction.commit();
                break;
            }
            case 2: {
                this.setTitle("选择年级");
                transaction.replace(R.id.fl_content, this.gradeFragment);
                transaction.commit();
                break;
            }
            // Pressing next on step 2 arrives here as 3. No transaction runs and the step is
            // clamped back to 2, so the grade screen stays (2 → ++ → 3 → 2).
            case 3: {
                this.currentStep = 2;
                break;
            }
        }
        // Makes the menu rebuild so the next item's label matches the new step.
        this.invalidateOptionsMenu();
    }

    @Override
    protected void initLayout() {
        // The map SDK is initialised with the application object before the layout is inflated.
        SDKInitializer.initialize(this.getApplication());
        this.setContentView(R.layout.activity_sign_up);
    }

    @Override
    public void goToStep(int step) {
        this.showStep(step);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Defaults to 11 when the caller passes no type code; the value is handed to
        // RegisterFragment.
        int typeCode = getIntent().getIntExtra("type_code", 11);
        this.toolbar.setNavigationIcon(R.drawable.ic_action_close);
        // Each fragment is created once and reused, so moving back and forth keeps the same
        // instances.
        if (this.registerFragment == null) {
            this.registerFragment = RegisterFragment.newInstance(typeCode);
        }

        if (this.locationFragment == null) {
            this.locationFragment = LocationFragment.newInstance();
        }

        if (this.gradeFragment == null) {
            this.gradeFragment = GradeChoiceFragment.newInstance();
        }
        // The "index" extra lets a caller open the flow at a later step; it defaults to the
        // account form.
        currentStep = this.getIntent().getIntExtra("index", 0);
        this.showStep(this.currentStep);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_sign_up;
    }

    @Override
    public void onBackPressed() {
        // Only step 2 steps back inside the activity. From step 1, back leaves the activity rather
        // than returning to step 0.
        if (this.currentStep == 2) {
            this.showStep(--this.currentStep);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_next_step) {
            // The increment comes first, e.g. step 0 becomes 1 and shows the location screen.
            this.showStep(++this.currentStep);
        } else if (item.getItemId() == android.R.id.home) {
            if (this.currentStep == 2) {
                this.showStep(--this.currentStep);
            } else {
                return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the first item is relabelled: on step 2 it reads "complete", and on every other
        // step it reads "next step".
        if (menu.hasVisibleItems()) {
            MenuItem menuItem = menu.getItem(0);
            if (menuItem.getItemId() == R.id.menu_next_step) {
                if (this.currentStep == 2) {
                    menu.getItem(0).setTitle(R.string.label_complete);
                } else {
                    menu.getItem(0).setTitle(R.string.next_step);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
