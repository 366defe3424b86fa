/*
 * Opens the Preview activity when a preference is clicked, passing a "name" extra that selects
 * what is previewed. The constructor that ran fixes kind, and kind picks both the extra and the
 * type that target is cast to before calling startActivity on it.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import app.search.PicTextAdapter.PicTextListener;
import app.settings.TimeSettingsFragment;
import app.settings.YearProgressSettings;
import pink.left.l_clock.Preview;
import pink.left.l_clock.diyModeSettings;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener, PicTextListener {
   public final int kind;
   public final Object target;

   @Override
   public boolean onPreferenceClick(Preference preference) {
      // Kind 1 casts target to TimeSettingsFragment and sends "Time"; any other kind casts target
      // to YearProgressSettings and sends "YearProgress". Both return false, which tells the
      // preference framework the click was not consumed.
      switch(this.kind) {
      case 1: {
         androidx.fragment.app.Fragment fragment = (TimeSettingsFragment) this.target;
         Intent intent = new Intent(fragment.getContext(), Preview.class);
         intent.putExtra("name", "Time");
         fragment.startActivity(intent);
         return false;
      }
      default: {
         androidx.fragment.app.Fragment fragment = (YearProgressSettings) this.target;
         Intent intent = new Intent(fragment.getContext(), Preview.class);
         intent.putExtra("name", "YearProgress");
         fragment.startActivity(intent);
         return false;
      }
      }
   }

   public PreferenceClickListener(diyModeSettings target) {
      this.kind = 0;
      this.target = target;
   }

   public PreferenceClickListener(TimeSettingsFragment target) {
      this.kind = 1;
      this.target = target;
   }

   public PreferenceClickListener(YearProgressSettings target) {
      this.kind = 2;
      this.target = target;
   }
}
