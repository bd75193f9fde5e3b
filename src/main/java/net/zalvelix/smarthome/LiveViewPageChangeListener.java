/*
 * Keeps the activity's page state and its shared bottom controls in step with the ViewPager. On
 * each selection it stores the position and the page type, taken from the first entry of
 * pageObjects for that position, and then sets visibility by type. Most listed types hide the
 * all-open and all-close texts and show the side panels. Types 8, 9, 16 and 20 do the reverse
 * unless defenseMode is 5 with a pendingPageIndex of zero or more. Unlisted types change nothing,
 * and scroll callbacks are ignored.
 */
package net.zalvelix.smarthome;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class LiveViewPageChangeListener implements ViewPager.OnPageChangeListener {
   final ActivityLiveView_v3 activity;

   LiveViewPageChangeListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // pageObjects is indexed by page position, with the page type in column 0; both fields are
      // stored before the switch reads currentPageId.
      this.activity.currentPageId = this.activity.pageObjects[position][0];
      this.activity.currentPage = position;
      Log.i("OnPageChangeListener", "page " + position + " , type " + this.activity.currentPageId);
      // INVISIBLE keeps layout space. The first group hides the all-open and all-close buttons and
      // shows the extra side views. Those side views may be null.
      switch(this.activity.currentPageId) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 7:
      case 11:
      case 12:
      case 13:
      case 14:
      case 17:
      case 18:
      case 19:
      case 23:
      case 25:
      case 26:
      case 33:
      case 34:
      case 100:
      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
      case 106:
      case 107:
      case 109:
      case 110:
      case 120:
      case 129:
      case 501:
      case 502:
      case 505:
      case 506:
      case 999:
      case 1000:
         this.activity.allOnText.setVisibility(View.INVISIBLE);
         this.activity.allOffText.setVisibility(View.INVISIBLE);
         if(this.activity.leftPanel != null) {
            this.activity.leftPanel.setVisibility(View.VISIBLE);
         }

         if(this.activity.rightPanel != null) {
            this.activity.rightPanel.setVisibility(View.VISIBLE);
         }
         break;
      // Unlisted types, such as 6 or 10, change no visibility, so the views keep whatever the
      // previous page set.
      default:
         break;
      case 8:
      case 9:
         // This is the same condition LiveViewBedAdapter uses to filter pendingCameras. When it
         // holds, these pages act like the first group.
         if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
            this.activity.allOnText.setVisibility(View.INVISIBLE);
            this.activity.allOffText.setVisibility(View.INVISIBLE);
            if(this.activity.leftPanel != null) {
               this.activity.leftPanel.setVisibility(View.VISIBLE);
            }

            if(this.activity.rightPanel != null) {
               this.activity.rightPanel.setVisibility(View.VISIBLE);
            }
         } else {
            this.activity.allOnText.setVisibility(View.VISIBLE);
            this.activity.allOffText.setVisibility(View.VISIBLE);
            if(this.activity.leftPanel != null) {
               this.activity.leftPanel.setVisibility(View.INVISIBLE);
            }

            if(this.activity.rightPanel != null) {
               this.activity.rightPanel.setVisibility(View.INVISIBLE);
            }

            // The same two text views are shared by all pages, so their labels are set again here.
            this.activity.allOnText.setText(R.string.fsk_light_all_open);
            this.activity.allOffText.setText(R.string.fsk_light_all_close);
         }
         break;
      case 16:
      case 20:
         // Same filtered-mode check as types 8 and 9; in that mode the synch box is left
         // untouched.
         if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
            this.activity.allOnText.setVisibility(View.INVISIBLE);
            this.activity.allOffText.setVisibility(View.INVISIBLE);
            if(this.activity.leftPanel != null) {
               this.activity.leftPanel.setVisibility(View.VISIBLE);
            }

            if(this.activity.rightPanel != null) {
               this.activity.rightPanel.setVisibility(View.VISIBLE);
            }
         } else {
            // Types 16 and 20 also show the synch box. They reset both the box and the static
            // adjLightSync flag, so no earlier selection carries over to this page.
            if(this.activity.synchCheckBox != null) {
               // Only these two types touch synchCheckBox in this listener; every other type
               // leaves its visibility unchanged.
               this.activity.synchCheckBox.setVisibility(View.VISIBLE);
               this.activity.synchCheckBox.setChecked(false);
               // adjLightSync is cleared only inside the null check, so when there is no box the
               // flag keeps its earlier value.
               ActivityLiveView_v3.adjLightSync = false;
            }

            this.activity.allOnText.setVisibility(View.VISIBLE);
            this.activity.allOffText.setVisibility(View.VISIBLE);
            if(this.activity.leftPanel != null) {
               this.activity.leftPanel.setVisibility(View.INVISIBLE);
            }

            if(this.activity.rightPanel != null) {
               this.activity.rightPanel.setVisibility(View.INVISIBLE);
            }

            this.activity.allOnText.setText(R.string.fsk_light_all_open);
            this.activity.allOffText.setText(R.string.fsk_light_all_close);
         }
      }

   }
}
