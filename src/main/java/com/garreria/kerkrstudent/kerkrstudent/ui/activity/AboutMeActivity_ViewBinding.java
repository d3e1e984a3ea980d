/*
 * Connects AboutMeActivity's header view and five buttons to their fields and click methods,
 * extending the base binding that handles tv_title. The constructor calls super first, so the base
 * fields are bound before these. unbind clears this class's references and listeners, then calls
 * super.unbind to clear the base ones.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class AboutMeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutMeActivity target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View helpView;

  private View connectView;

  private View servicePhoneView;

  private View userUrlView;

  private View voteView;

  @UiThread
  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the layout has no view with this ID or if the view has the wrong
    // type, naming the field in the message.
    target.tv_kerke_title = Utils.findRequiredViewAsType(source, R.id.tv_kerke_title, "field 'tv_kerke_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_userUrl, "method 'userUrl'");
    userUrlView = view;
    // Each button uses a debouncing listener, so rapid repeated clicks on these buttons are
    // ignored rather than starting the target action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kefuPhone, "method 'servicePhone'");
    servicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.servicePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'connectMe'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'userHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vote, "method 'voteUs'");
    voteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voteUs();
      }
    });
  }

  /**
   * Detaching every listener here drops the anonymous classes' references to the activity.
   */
  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_kerke_title = null;

    userUrlView.setOnClickListener(null);
    userUrlView = null;
    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    voteView.setOnClickListener(null);
    voteView = null;

    // The base class clears tv_title and performs its own already-cleared check.
    super.unbind();
  }
}
