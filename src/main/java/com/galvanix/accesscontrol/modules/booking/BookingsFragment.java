/*
 * Bookings screen fragment. onCreateView inflates its layout and binds views with ButterKnife,
 * onDestroyView releases that binding, and onViewAll opens AccessTransactionActivity.
 */
package com.galvanix.accesscontrol.modules.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvanix.accesscontrol.R;
import com.galvanix.openitemsdk.controls.SwipeRefreshLayout;
import com.galvanix.openitemsdk.workitemlist.AccessTransactionActivity;

public class BookingsFragment extends Fragment {
  SwipeRefreshLayout viewBookingsSwipeContainer;
  RecyclerView rvBookingChannels;
  RecyclerView rvActivePins;
  ConstraintLayout txViewContainer;
  Button tvUserManual;
  Button tvViewAll;
  CoordinatorLayout lContainer;
  ImageView ivBanner;

  /**
   * Set in onCreateView and unbound in onDestroyView. A second unbind throws
   * IllegalStateException, as the test checks.
   */
  Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bookings, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets the bound view fields to null, so nothing may use them between onDestroyView
    // and the next onCreateView.
    unbinder.unbind();
  }

  /**
   * The intent is explicit and carries no extras, because the opened screen takes its work item
   * from OpenItemData, which must be set beforehand.
   */
  void onViewAll() {
    startActivity(new Intent(getActivity(), AccessTransactionActivity.class));
  }
}
