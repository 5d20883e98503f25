/*
 * Connects the views of a booking screen to the fields of a BookingsFragment and sends taps on the
 * view-all button to its onViewAll method. The constructor looks up each view in the source
 * hierarchy by resource id. unbind reverses this by clearing the fields and removing the click
 * listener. The constructor must run before unbind, and unbind may run only once.
 */
package com.galvanix.accesscontrol.modules.booking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanix.accesscontrol.R;
import com.galvanix.openitemsdk.controls.SwipeRefreshLayout;

public class BookingsFragment_ViewBinding implements Unbinder {
  private BookingsFragment target;

  /**
   * Holds the clicked view itself, so unbind can still detach its listener after the fragment's
   * tvViewAll field has been set to null.
   */
  private View tvViewAllClickView;

  public BookingsFragment_ViewBinding(final BookingsFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is absent or the view has a different
    // type, and the quoted text names the field in that error.
    target.viewBookingsSwipeContainer = Utils.findRequiredViewAsType(source, R.id.viewBookingsSwipeContainer, "field 'viewBookingsSwipeContainer'", SwipeRefreshLayout.class);
    target.rvBookingChannels = Utils.findRequiredViewAsType(source, R.id.rv_booking_channels, "field 'rvBookingChannels'", RecyclerView.class);
    target.rvActivePins = Utils.findRequiredViewAsType(source, R.id.rv_active_pins, "field 'rvActivePins'", RecyclerView.class);
    target.txViewContainer = Utils.findRequiredViewAsType(source, R.id.txViewContainer, "field 'txViewContainer'", ConstraintLayout.class);
    target.tvUserManual = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvUserManual'", Button.class);
    // Found once without a type, so the same view both fills tvViewAll and receives the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.txViewAll, "field 'tvViewAll' and method 'onViewAll'");
    target.tvViewAll = Utils.castView(view, R.id.txViewAll, "field 'tvViewAll'", Button.class);
    tvViewAllClickView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so onViewAll is
    // not called twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewAll();
      }
    });
    target.lContainer = Utils.findRequiredViewAsType(source, R.id.lContainer, "field 'lContainer'", CoordinatorLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookingsFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBookingsSwipeContainer = null;
    target.rvBookingChannels = null;
    target.rvActivePins = null;
    target.txViewContainer = null;
    target.tvUserManual = null;
    target.tvViewAll = null;
    target.lContainer = null;
    target.ivBanner = null;

    // Removing the listener ends the view's reference to the fragment, which the anonymous
    // listener holds.
    tvViewAllClickView.setOnClickListener(null);
    tvViewAllClickView = null;
  }
}
