/*
 * Binds the account screen through ButterKnife. bind finds the phone-number text, the logout text
 * and the progress bar by id in source, casts them into target's fields, and gives the logout text
 * a click listener built from this binder and the target. unbind nulls the three fields.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.zalvelix.smarthome.R;

public class AuthMainActivity$$ViewBinder<T extends AuthMainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(
      new MainClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.tvPhoneNumber = null;
    target.tvLogout = null;
    target.progressBar = null;
  }
}
