/*
 * Binds GasStationActivity's view fields to views in its layout and releases them again, in the
 * style of Butterknife's generated bindings. The constructor runs the base binding first, then
 * looks up each id in the given root view and assigns the typed view to the matching field. unbind
 * clears those fields before the base unbind runs. A binding can be cleared only once: the target
 * reference is nulled, and a second unbind throws IllegalStateException.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.GasStation.ArrowProgressBar;
import com.garreria.kerkrstudent.kerkrstudent.widget.GasStation.DynamicWave;

public class GasStationActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; nulling it is what marks the binding as cleared.
     */
    private GasStationActivity target;

    @UiThread
    public GasStationActivity_ViewBinding(GasStationActivity target, View v) {
        super(target, v);

        this.target = target;
        // findRequiredViewAsType fails when the id is absent from the layout or holds another view
        // type, naming the field in its message. Two ids differ from their field names:
        // rechargeUrl fills tv_rechargeUrl, and btn_confirmPay fills tv_confirmPay.
        target.apb_current_gas = Utils.findRequiredViewAsType(v, R.id.apb_current_gas, "field 'apb_current_gas'", ArrowProgressBar.class);
        target.btn_verify = Utils.findRequiredViewAsType(v, R.id.btn_verify, "field 'btn_verify'", Button.class);
        target.tv_drum = Utils.findRequiredViewAsType(v, R.id.tv_drum, "field 'tv_drum'", TextView.class);
        target.gasWave = Utils.findRequiredViewAsType(v, R.id.gasWave, "field 'gasWave'", DynamicWave.class);
        target.rg_gas = Utils.findRequiredViewAsType(v, R.id.rg_gas, "field 'rg_gas'", RadioGroup.class);
        target.rmb99 = Utils.findRequiredViewAsType(v, R.id.rmb99, "field 'rmb99'", RadioButton.class);
        target.rmb299 = Utils.findRequiredViewAsType(v, R.id.rmb299, "field 'rmb299'", RadioButton.class);
        target.rmb599 = Utils.findRequiredViewAsType(v, R.id.rmb599, "field 'rmb599'", RadioButton.class);
        target.et_input_verify = Utils.findRequiredViewAsType(v, R.id.et_input_verify, "field 'et_input_verify'", EditText.class);
        target.rl_pay_weixin = Utils.findRequiredViewAsType(v, R.id.rl_pay_weixin, "field 'rl_pay_weixin'", RelativeLayout.class);
        target.rl_pay_alipay = Utils.findRequiredViewAsType(v, R.id.rl_pay_alipay, "field 'rl_pay_alipay'", RelativeLayout.class);
        target.rb_pay_weixin = Utils.findRequiredViewAsType(v, R.id.rb_pay_weixin, "field 'rb_pay_weixin'", RadioButton.class);
        target.rb_pay_alipay = Utils.findRequiredViewAsType(v, R.id.rb_pay_alipay, "field 'rb_pay_alipay'", RadioButton.class);
        target.cb_recharge = Utils.findRequiredViewAsType(v, R.id.cb_recharge, "field 'cb_recharge'", CheckBox.class);
        target.tv_rechargeUrl = Utils.findRequiredViewAsType(v, R.id.rechargeUrl, "field 'tv_rechargeUrl'", TextView.class);
        target.tv_confirmPay = Utils.findRequiredViewAsType(v, R.id.btn_confirmPay, "field 'tv_confirmPay'", TextView.class);
    }

    @Override
    public void unbind() {
        GasStationActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the check above instead of nulling
        // the fields again.
        this.target = null;

        target.apb_current_gas = null;
        target.btn_verify = null;
        target.tv_drum = null;
        target.gasWave = null;
        target.rg_gas = null;
        target.rmb99 = null;
        target.rmb299 = null;
        target.rmb599 = null;
        target.et_input_verify = null;
        target.rl_pay_weixin = null;
        target.rl_pay_alipay = null;
        target.rb_pay_weixin = null;
        target.rb_pay_alipay = null;
        target.cb_recharge = null;
        target.tv_rechargeUrl = null;
        target.tv_confirmPay = null;

        // The base class's fields are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
