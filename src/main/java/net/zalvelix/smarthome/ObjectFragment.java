package net.zalvelix.smarthome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.IdCodec;

import java.util.Iterator;

/**
 * A page fragment whose only state is the activity passed to its constructor. Every listener,
 * adapter and shared view field it touches lives on that activity or in its static fields. The
 * lint suppression covers the lack of a public no-argument constructor, which the framework uses
 * when it re-creates fragments itself; liveView can only be supplied through the constructor
 * below.
 */
@SuppressLint("ValidFragment")
public class ObjectFragment extends Fragment
{
  /**
   * Key of the page index in the Bundle from getArguments(). The view builder below reads the same literal
   * "object1" instead of this field, so the two must stay equal.
   */
  public final String bundleKey = "object1";
  /**
   * Activity that owns the pages. It is read for the pageObjects table, the shared click and
   * long-click listeners, and the view and adapter fields that each built page writes into. Being
   * final, a fragment stays tied to the activity it was created with for its whole life.
   */
  final ActivityLiveView_v3 liveView;

  /**
   * Only stores the activity. The caller must also call setArguments with the page index under
   * "object1" before the view is created, because onCreateView calls getInt on getArguments()
   * without checking for null.
   */
  public ObjectFragment(ActivityLiveView_v3 liveView)
  {
    this.liveView = liveView;
  }

  /**
   * Wires the dehumidifier layout. Nine controls, including the name button, each get
   * dehumClickListener and an Integer tag holding devId, so the single shared listener can tell
   * which device a press belongs to. Every control except the power button also gets
   * dehumLongClickListener. Every id must exist in the inflated layout and have the cast widget
   * class: findViewById returns null for a missing id, and the first call on that null throws.
   */
  private void bindDehumidifierButtons(View rootView, DevicePacket device, int devId)
  {
    ImageButton powerButton = (ImageButton)rootView.findViewById(R.id.btn_power);
    Button nameButton = (Button)rootView.findViewById(R.id.btn_dehum_name);
    ImageButton modeButton = (ImageButton)rootView.findViewById(R.id.img_mode);
    ImageButton autoButton = (ImageButton)rootView.findViewById(R.id.img_auto);
    ImageButton timerButton = (ImageButton)rootView.findViewById(R.id.img_timer);
    ImageButton speedDecButton = (ImageButton)rootView.findViewById(R.id.img_speed_dec);
    ImageButton speedIncButton = (ImageButton)rootView.findViewById(R.id.img_speed_inc);
    ImageButton dehumDecButton = (ImageButton)rootView.findViewById(R.id.img_dehum_dec);
    ImageButton dehumIncButton = (ImageButton)rootView.findViewById(R.id.img_dehum_inc);
    // Listeners are attached first, tags second, and the name text last. The order among these
    // three passes does not change the finished view, since all of them only set properties on
    // views that are not yet attached.
    powerButton.setOnClickListener(this.liveView.dehumClickListener);
    modeButton.setOnClickListener(this.liveView.dehumClickListener);
    modeButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
    autoButton.setOnClickListener(this.liveView.dehumClickListener);
    autoButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
    timerButton.setOnClickListener(this.liveView.dehumClickListener);
    timerButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
    speedDecButton.setOnClickListener(this.liveView.dehumClickListener);
    speedDecButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
    speedIncButton.setOnClickListener(this.liveView.dehumClickListener);
    speedIncButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
    dehumDecButton.setOnClickListener(this.liveView.dehumClickListener);
    dehumDecButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
    dehumIncButton.setOnClickListener(this.liveView.dehumClickListener);
    dehumIncButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
    // The same boxed devId goes on every control of the page. A listener that serves several
    // device pages therefore has to read the tag of the pressed view rather than any per-page
    // field.
    nameButton.setTag(Integer.valueOf(devId));
    powerButton.setTag(Integer.valueOf(devId));
    modeButton.setTag(Integer.valueOf(devId));
    autoButton.setTag(Integer.valueOf(devId));
    timerButton.setTag(Integer.valueOf(devId));
    speedDecButton.setTag(Integer.valueOf(devId));
    speedIncButton.setTag(Integer.valueOf(devId));
    dehumDecButton.setTag(Integer.valueOf(devId));
    dehumIncButton.setTag(Integer.valueOf(devId));
    // The name button shows getName() and is also a live control, wired to the same click and
    // long-click listeners as the device keys.
    nameButton.setText(device.getName());
    nameButton.setOnClickListener(this.liveView.dehumClickListener);
    nameButton.setOnLongClickListener(this.liveView.dehumLongClickListener);
  }

  /**
   * Applies the same pattern as the dehumidifier helper to the DVD layout. It wires sixteen
   * controls, including the name button, and every one of them gets both dvdClickListener and
   * dvdLongClickListener. The direction and OK keys are looked up through the btn_tv_* ids and
   * cast to Button. The DVD layout must therefore define those ids with Button widgets, or the
   * cast throws ClassCastException.
   */
  private void bindDvdButtons(View rootView, DevicePacket device, int devId)
  {
    ImageButton powerButton = (ImageButton)rootView.findViewById(R.id.power);
    Button nameButton = (Button)rootView.findViewById(R.id.btn_dvd_name);
    ImageButton homeButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_home);
    ImageButton menuButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_menu);
    ImageButton muteButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_mute);
    ImageButton ejectButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_eject);
    // Ids are resolved inside rootView only, so reusing the TV navigation ids here does not clash
    // with the same ids in other pages' layouts.
    Button leftButton = (Button)rootView.findViewById(R.id.btn_tv_left);
    Button rightButton = (Button)rootView.findViewById(R.id.btn_tv_right);
    Button upButton = (Button)rootView.findViewById(R.id.btn_tv_up);
    Button downButton = (Button)rootView.findViewById(R.id.btn_tv_down);
    Button okButton = (Button)rootView.findViewById(R.id.btn_tv_ok);
    ImageButton prevButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_prev);
    ImageButton backwardButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_backward);
    ImageButton playButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_play);
    ImageButton forwardButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_forward);
    ImageButton nextButton = (ImageButton)rootView.findViewById(R.id.btn_dvd_next);
    powerButton.setOnClickListener(this.liveView.dvdClickListener);
    powerButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    homeButton.setOnClickListener(this.liveView.dvdClickListener);
    homeButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    menuButton.setOnClickListener(this.liveView.dvdClickListener);
    menuButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    muteButton.setOnClickListener(this.liveView.dvdClickListener);
    muteButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    ejectButton.setOnClickListener(this.liveView.dvdClickListener);
    ejectButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    leftButton.setOnClickListener(this.liveView.dvdClickListener);
    leftButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    rightButton.setOnClickListener(this.liveView.dvdClickListener);
    rightButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    upButton.setOnClickListener(this.liveView.dvdClickListener);
    upButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    downButton.setOnClickListener(this.liveView.dvdClickListener);
    downButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    okButton.setOnClickListener(this.liveView.dvdClickListener);
    okButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    prevButton.setOnClickListener(this.liveView.dvdClickListener);
    prevButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    backwardButton.setOnClickListener(this.liveView.dvdClickListener);
    backwardButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    playButton.setOnClickListener(this.liveView.dvdClickListener);
    playButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    forwardButton.setOnClickListener(this.liveView.dvdClickListener);
    forwardButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    nextButton.setOnClickListener(this.liveView.dvdClickListener);
    nextButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
    // Tags are set in a separate pass after all the listeners. The tagging order differs from the
    // lookup order, but all sixteen controls, the name button included, end up with devId.
    nameButton.setTag(Integer.valueOf(devId));
    powerButton.setTag(Integer.valueOf(devId));
    homeButton.setTag(Integer.valueOf(devId));
    menuButton.setTag(Integer.valueOf(devId));
    muteButton.setTag(Integer.valueOf(devId));
    ejectButton.setTag(Integer.valueOf(devId));
    leftButton.setTag(Integer.valueOf(devId));
    upButton.setTag(Integer.valueOf(devId));
    rightButton.setTag(Integer.valueOf(devId));
    downButton.setTag(Integer.valueOf(devId));
    okButton.setTag(Integer.valueOf(devId));
    prevButton.setTag(Integer.valueOf(devId));
    backwardButton.setTag(Integer.valueOf(devId));
    playButton.setTag(Integer.valueOf(devId));
    forwardButton.setTag(Integer.valueOf(devId));
    nextButton.setTag(Integer.valueOf(devId));
    nameButton.setText(device.getName());
    nameButton.setOnClickListener(this.liveView.dvdClickListener);
    nameButton.setOnLongClickListener(this.liveView.dvdLongClickListener);
  }

  /**
   * Wires the projector layout: nineteen controls, including separate power-on and power-off
   * buttons and the name button. Each control gets projectorClickListener,
   * projectorLongClickListener and the devId tag. Like the DVD page, it borrows the btn_tv_*
   * navigation ids as Buttons, so the projector layout must contain them.
   */
  private void bindProjectorButtons(View rootView, DevicePacket device, int devId)
  {
    ImageButton powerOnButton = (ImageButton)rootView.findViewById(R.id.btn_power_on);
    ImageButton powerOffButton = (ImageButton)rootView.findViewById(R.id.btn_power_off);
    Button nameButton = (Button)rootView.findViewById(R.id.btn_pjt_name);
    ImageButton volIncButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_vol_inc);
    ImageButton volDecButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_vol_dec);
    ImageButton muteButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_mute);
    ImageButton menuButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_menu);
    ImageButton sourceButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_source);
    ImageButton backButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_back);
    ImageButton zoomIncButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_zoom_inc);
    ImageButton zoomDecButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_zoom_dec);
    Button leftButton = (Button)rootView.findViewById(R.id.btn_tv_left);
    Button rightButton = (Button)rootView.findViewById(R.id.btn_tv_right);
    Button upButton = (Button)rootView.findViewById(R.id.btn_tv_up);
    Button downButton = (Button)rootView.findViewById(R.id.btn_tv_down);
    Button okButton = (Button)rootView.findViewById(R.id.btn_tv_ok);
    ImageButton pauseButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_pause);
    ImageButton autoButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_auto);
    ImageButton brightButton = (ImageButton)rootView.findViewById(R.id.btn_pjt_bright);
    powerOnButton.setOnClickListener(this.liveView.projectorClickListener);
    powerOnButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    powerOffButton.setOnClickListener(this.liveView.projectorClickListener);
    powerOffButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    volIncButton.setOnClickListener(this.liveView.projectorClickListener);
    volIncButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    volDecButton.setOnClickListener(this.liveView.projectorClickListener);
    volDecButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    muteButton.setOnClickListener(this.liveView.projectorClickListener);
    muteButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    menuButton.setOnClickListener(this.liveView.projectorClickListener);
    menuButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    sourceButton.setOnClickListener(this.liveView.projectorClickListener);
    sourceButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    backButton.setOnClickListener(this.liveView.projectorClickListener);
    backButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    zoomIncButton.setOnClickListener(this.liveView.projectorClickListener);
    zoomIncButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    zoomDecButton.setOnClickListener(this.liveView.projectorClickListener);
    zoomDecButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    leftButton.setOnClickListener(this.liveView.projectorClickListener);
    leftButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    rightButton.setOnClickListener(this.liveView.projectorClickListener);
    rightButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    upButton.setOnClickListener(this.liveView.projectorClickListener);
    upButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    downButton.setOnClickListener(this.liveView.projectorClickListener);
    downButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    okButton.setOnClickListener(this.liveView.projectorClickListener);
    okButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    pauseButton.setOnClickListener(this.liveView.projectorClickListener);
    pauseButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    autoButton.setOnClickListener(this.liveView.projectorClickListener);
    autoButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    brightButton.setOnClickListener(this.liveView.projectorClickListener);
    brightButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
    // All nineteen controls are tagged, though in a different order from the lookups. The zoom
    // keys are tagged before source and back, and auto before pause.
    nameButton.setTag(Integer.valueOf(devId));
    powerOnButton.setTag(Integer.valueOf(devId));
    powerOffButton.setTag(Integer.valueOf(devId));
    volIncButton.setTag(Integer.valueOf(devId));
    volDecButton.setTag(Integer.valueOf(devId));
    muteButton.setTag(Integer.valueOf(devId));
    menuButton.setTag(Integer.valueOf(devId));
    zoomIncButton.setTag(Integer.valueOf(devId));
    zoomDecButton.setTag(Integer.valueOf(devId));
    sourceButton.setTag(Integer.valueOf(devId));
    backButton.setTag(Integer.valueOf(devId));
    leftButton.setTag(Integer.valueOf(devId));
    upButton.setTag(Integer.valueOf(devId));
    rightButton.setTag(Integer.valueOf(devId));
    downButton.setTag(Integer.valueOf(devId));
    okButton.setTag(Integer.valueOf(devId));
    autoButton.setTag(Integer.valueOf(devId));
    pauseButton.setTag(Integer.valueOf(devId));
    brightButton.setTag(Integer.valueOf(devId));
    nameButton.setText(device.getName());
    nameButton.setOnClickListener(this.liveView.projectorClickListener);
    nameButton.setOnLongClickListener(this.liveView.projectorLongClickListener);
  }

  /**
   * Wires the stereo layout: fifteen controls, including three numbered stereo keys and the name
   * button, all tagged with devId and given stereoClickListener. As in the dehumidifier helper,
   * the power button alone has no long-click listener. R.id.btn_power is shared with the
   * dehumidifier and fan layouts, but each lookup is scoped to its own rootView.
   */
  private void bindStereoButtons(View rootView, DevicePacket device, int devId)
  {
    ImageButton powerButton = (ImageButton)rootView.findViewById(R.id.btn_power);
    Button nameButton = (Button)rootView.findViewById(R.id.btn_ste_name);
    ImageButton effectButton = (ImageButton)rootView.findViewById(R.id.img_ste_effect);
    ImageButton surroundButton = (ImageButton)rootView.findViewById(R.id.img_ste_surround);
    ImageButton muteButton = (ImageButton)rootView.findViewById(R.id.img_ste_mute);
    ImageButton playButton = (ImageButton)rootView.findViewById(R.id.img_ste_play);
    ImageButton prevButton = (ImageButton)rootView.findViewById(R.id.img_ste_prev);
    ImageButton nextButton = (ImageButton)rootView.findViewById(R.id.img_ste_next);
    ImageButton volIncButton = (ImageButton)rootView.findViewById(R.id.img_ste_vol_inc);
    ImageButton volDecButton = (ImageButton)rootView.findViewById(R.id.img_ste_vol_dec);
    ImageButton bassIncButton = (ImageButton)rootView.findViewById(R.id.img_ste_bass_inc);
    ImageButton bassDecButton = (ImageButton)rootView.findViewById(R.id.img_ste_bass_dec);
    ImageButton stereo1Button = (ImageButton)rootView.findViewById(R.id.img_ste_1);
    ImageButton stereo2Button = (ImageButton)rootView.findViewById(R.id.img_ste_2);
    ImageButton stereo3Button = (ImageButton)rootView.findViewById(R.id.img_ste_3);
    powerButton.setOnClickListener(this.liveView.stereoClickListener);
    effectButton.setOnClickListener(this.liveView.stereoClickListener);
    effectButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    surroundButton.setOnClickListener(this.liveView.stereoClickListener);
    surroundButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    muteButton.setOnClickListener(this.liveView.stereoClickListener);
    muteButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    playButton.setOnClickListener(this.liveView.stereoClickListener);
    playButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    prevButton.setOnClickListener(this.liveView.stereoClickListener);
    prevButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    nextButton.setOnClickListener(this.liveView.stereoClickListener);
    nextButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    volIncButton.setOnClickListener(this.liveView.stereoClickListener);
    volIncButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    volDecButton.setOnClickListener(this.liveView.stereoClickListener);
    volDecButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    bassIncButton.setOnClickListener(this.liveView.stereoClickListener);
    bassIncButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    bassDecButton.setOnClickListener(this.liveView.stereoClickListener);
    bassDecButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
    stereo1Button.setOnClickListener(this.liveView.stereoClickListener);
    stereo1Button.setOnLongClickListener(this.liveView.stereoLongClickListener);
    stereo2Button.setOnClickListener(this.liveView.stereoClickListener);
    stereo2Button.setOnLongClickListener(this.liveView.stereoLongClickListener);
    stereo3Button.setOnClickListener(this.liveView.stereoClickListener);
    stereo3Button.setOnLongClickListener(this.liveView.stereoLongClickListener);
    nameButton.setTag(Integer.valueOf(devId));
    powerButton.setTag(Integer.valueOf(devId));
    effectButton.setTag(Integer.valueOf(devId));
    surroundButton.setTag(Integer.valueOf(devId));
    muteButton.setTag(Integer.valueOf(devId));
    playButton.setTag(Integer.valueOf(devId));
    prevButton.setTag(Integer.valueOf(devId));
    nextButton.setTag(Integer.valueOf(devId));
    volIncButton.setTag(Integer.valueOf(devId));
    volDecButton.setTag(Integer.valueOf(devId));
    bassIncButton.setTag(Integer.valueOf(devId));
    bassDecButton.setTag(Integer.valueOf(devId));
    stereo1Button.setTag(Integer.valueOf(devId));
    stereo2Button.setTag(Integer.valueOf(devId));
    stereo3Button.setTag(Integer.valueOf(devId));
    // The name text is set after the tags so that the name button ends the method fully
    // configured, like the other helpers. Its listeners are the last ones attached.
    nameButton.setText(device.getName());
    nameButton.setOnClickListener(this.liveView.stereoClickListener);
    nameButton.setOnLongClickListener(this.liveView.stereoLongClickListener);
  }

  /**
   * Wires the full TV remote (tv_v5): twenty-eight controls, covering power, channel and volume
   * keys, five navigation keys, five function keys, ten digit keys, backspace, change and the name
   * button. Every control gets both tvClickListener and tvLongClickListener plus the devId tag.
   * Channel and volume keys are Buttons here, while the IPTV page built in onCreateView uses
   * ImageButtons with different ids for the same roles.
   */
  private void bindTvButtons(View rootView, DevicePacket device, int devId)
  {
    ImageButton powerButton = (ImageButton)rootView.findViewById(R.id.power);
    Button nameButton = (Button)rootView.findViewById(R.id.btn_tv_name);
    Button chIncButton = (Button)rootView.findViewById(R.id.btn_tv_ch_inc);
    Button chDecButton = (Button)rootView.findViewById(R.id.btn_tv_ch_dec);
    Button volIncButton = (Button)rootView.findViewById(R.id.btn_tv_vol_inc);
    Button volDecButton = (Button)rootView.findViewById(R.id.btn_tv_vol_dec);
    Button leftButton = (Button)rootView.findViewById(R.id.btn_tv_left);
    Button rightButton = (Button)rootView.findViewById(R.id.btn_tv_right);
    Button upButton = (Button)rootView.findViewById(R.id.btn_tv_up);
    Button downButton = (Button)rootView.findViewById(R.id.btn_tv_down);
    Button okButton = (Button)rootView.findViewById(R.id.btn_tv_ok);
    ImageButton avButton = (ImageButton)rootView.findViewById(R.id.btn_tv_av);
    ImageButton menuButton = (ImageButton)rootView.findViewById(R.id.btn_tv_menu);
    ImageButton homeButton = (ImageButton)rootView.findViewById(R.id.btn_tv_home);
    ImageButton muteButton = (ImageButton)rootView.findViewById(R.id.btn_tv_mute);
    ImageButton backButton = (ImageButton)rootView.findViewById(R.id.btn_tv_back);
    ImageButton digit1Button = (ImageButton)rootView.findViewById(R.id.btn_tv_1);
    ImageButton digit2Button = (ImageButton)rootView.findViewById(R.id.btn_tv_2);
    ImageButton digit3Button = (ImageButton)rootView.findViewById(R.id.btn_tv_3);
    ImageButton digit4Button = (ImageButton)rootView.findViewById(R.id.btn_tv_4);
    ImageButton digit5Button = (ImageButton)rootView.findViewById(R.id.btn_tv_5);
    ImageButton digit6Button = (ImageButton)rootView.findViewById(R.id.btn_tv_6);
    ImageButton digit7Button = (ImageButton)rootView.findViewById(R.id.btn_tv_7);
    ImageButton digit8Button = (ImageButton)rootView.findViewById(R.id.btn_tv_8);
    ImageButton digit9Button = (ImageButton)rootView.findViewById(R.id.btn_tv_9);
    ImageButton digit0Button = (ImageButton)rootView.findViewById(R.id.btn_tv_0);
    ImageButton backspaceButton = (ImageButton)rootView.findViewById(R.id.btn_tv_backspace);
    ImageButton changeButton = (ImageButton)rootView.findViewById(R.id.btn_tv_change);
    powerButton.setOnClickListener(this.liveView.tvClickListener);
    powerButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    chIncButton.setOnClickListener(this.liveView.tvClickListener);
    chIncButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    chDecButton.setOnClickListener(this.liveView.tvClickListener);
    chDecButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    volIncButton.setOnClickListener(this.liveView.tvClickListener);
    volIncButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    volDecButton.setOnClickListener(this.liveView.tvClickListener);
    volDecButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    leftButton.setOnClickListener(this.liveView.tvClickListener);
    leftButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    rightButton.setOnClickListener(this.liveView.tvClickListener);
    rightButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    upButton.setOnClickListener(this.liveView.tvClickListener);
    upButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    downButton.setOnClickListener(this.liveView.tvClickListener);
    downButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    okButton.setOnClickListener(this.liveView.tvClickListener);
    okButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    avButton.setOnClickListener(this.liveView.tvClickListener);
    avButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    menuButton.setOnClickListener(this.liveView.tvClickListener);
    menuButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    homeButton.setOnClickListener(this.liveView.tvClickListener);
    homeButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    backButton.setOnClickListener(this.liveView.tvClickListener);
    backButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    muteButton.setOnClickListener(this.liveView.tvClickListener);
    muteButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit1Button.setOnClickListener(this.liveView.tvClickListener);
    digit1Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit2Button.setOnClickListener(this.liveView.tvClickListener);
    digit2Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit3Button.setOnClickListener(this.liveView.tvClickListener);
    digit3Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit4Button.setOnClickListener(this.liveView.tvClickListener);
    digit4Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit5Button.setOnClickListener(this.liveView.tvClickListener);
    digit5Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit6Button.setOnClickListener(this.liveView.tvClickListener);
    digit6Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit7Button.setOnClickListener(this.liveView.tvClickListener);
    digit7Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit8Button.setOnClickListener(this.liveView.tvClickListener);
    digit8Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit9Button.setOnClickListener(this.liveView.tvClickListener);
    digit9Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    digit0Button.setOnClickListener(this.liveView.tvClickListener);
    digit0Button.setOnLongClickListener(this.liveView.tvLongClickListener);
    backspaceButton.setOnClickListener(this.liveView.tvClickListener);
    backspaceButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    changeButton.setOnClickListener(this.liveView.tvClickListener);
    changeButton.setOnLongClickListener(this.liveView.tvLongClickListener);
    // The name button is tagged here, but its text and listeners are set only
    // at the end of the method.
    nameButton.setTag(Integer.valueOf(devId));
    // Tags follow the same order as the listener pass, apart from up and right being swapped. The
    // order has no effect, since every control receives the identical value.
    powerButton.setTag(Integer.valueOf(devId));
    chIncButton.setTag(Integer.valueOf(devId));
    chDecButton.setTag(Integer.valueOf(devId));
    volIncButton.setTag(Integer.valueOf(devId));
    volDecButton.setTag(Integer.valueOf(devId));
    leftButton.setTag(Integer.valueOf(devId));
    upButton.setTag(Integer.valueOf(devId));
    rightButton.setTag(Integer.valueOf(devId));
    downButton.setTag(Integer.valueOf(devId));
    okButton.setTag(Integer.valueOf(devId));
    avButton.setTag(Integer.valueOf(devId));
    menuButton.setTag(Integer.valueOf(devId));
    homeButton.setTag(Integer.valueOf(devId));
    muteButton.setTag(Integer.valueOf(devId));
    backButton.setTag(Integer.valueOf(devId));
    digit1Button.setTag(Integer.valueOf(devId));
    digit2Button.setTag(Integer.valueOf(devId));
    digit3Button.setTag(Integer.valueOf(devId));
    digit4Button.setTag(Integer.valueOf(devId));
    digit5Button.setTag(Integer.valueOf(devId));
    digit6Button.setTag(Integer.valueOf(devId));
    digit7Button.setTag(Integer.valueOf(devId));
    digit8Button.setTag(Integer.valueOf(devId));
    digit9Button.setTag(Integer.valueOf(devId));
    digit0Button.setTag(Integer.valueOf(devId));
    backspaceButton.setTag(Integer.valueOf(devId));
    changeButton.setTag(Integer.valueOf(devId));
    nameButton.setText(device.getName());
    nameButton.setOnClickListener(this.liveView.tvClickListener);
    nameButton.setOnLongClickListener(this.liveView.tvLongClickListener);
  }

  /**
   * Chooses the page by the type code in pageObjects[index][0]. The index comes from the "object1"
   * argument, and Bundle.getInt returns 0 when that key is absent. Device pages return null when
   * currentDevice2 is null or when no cached device has the serial in pageObjects[index][1], so
   * the fragment is left without a view. Each list page inflates listview (sort_listview for type
   * 1004) and stores its ListView and a new adapter on liveView. Unrecognised codes reach the
   * default branch. The caller sees only the returned view, and everything else is a side effect
   * on the activity.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bundle bundle = getArguments();
    // Each pageObjects row pairs a type code at [0] with a device serial at [1]. For example, a
    // row {4, 23} selects the fan page below, which searches alarmCache for a device whose
    // getSerial() is 23. The row is indexed again in the switch and in the default log, so all
    // three reads must agree on the same index.
    int devId = this.liveView.pageObjects[bundle.getInt("object1")][1];
    View rootView = null;
    DevicePacket device = null;
    // Locals declared directly inside a case stay in scope for the rest of this switch block.
    // Examples are tv_room in case 7, scene_title in case 501 and tv_title in case 122. Later
    // cases assign these names without redeclaring them, and never read them before assigning.
    // Deleting or reordering a declaring case therefore breaks compilation of every later case
    // that reuses the name.
    switch ( this.liveView.pageObjects[bundle.getInt("object1")][0] )
    {
    // Types 0 and 3 share one TV remote page built from roomCache; the log label names them TV and
    // STB.
    case 0:
    case 3:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_TV|ESD_STB");
      if(ActivityLiveView_v3.currentDevice2!=null){
        // Linear search by serial in roomCache. The first match is taken and break stops the loop
        // there, so any later entry with the same serial is never shown.
        for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.roomCache.iterator();iterator.hasNext();){
          DevicePacket d=iterator.next();
          if(d.getSerial()==devId){
            device = d;
            // Only a device of sub-type 2 causes a sendIoCtrl call with code 118 and the encoded
            // serial before its page is built. Other sub-types go straight to inflation.
            if(d.getSubType()==2){
              // encodeId turns the integer serial into the payload bytes, and the array length is
              // passed as the size argument so the two always match.
              byte[] idBytes = IdCodec.encodeId(devId);
              // sending failed: show the dialog and close the live view
              if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
                startActivity(new Intent(liveView, IOS_Dialog.class));
                this.liveView.releaseDevices();
                this.liveView.finish();
              }
            }
            break;
          }
        }
        // A null device here means currentDevice2 holds no entry with this serial. Returning null
        // gives the fragment no view rather than a remote whose tags point at an absent device.
        if(device == null)
          return null;
        // Publishes the found device in the static currentDevice field. When several device pages
        // are built, the field holds the device of the page created most recently.
        ActivityLiveView_v3.currentDevice = device;
        rootView = inflater.inflate(R.layout.tv_v5, container, false);
        this.bindTvButtons(rootView, device, devId);
      }
      // rootView is still null here if currentDevice2 was null, because the lookup and the
      // inflation both sit inside that check.
      return rootView;
    // DVD page. It follows the same lookup, sub-type command and null rules as the TV case, but
    // searches presetCache and binds the dvd_v5 layout.
    case 2:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_DVD");
      if(ActivityLiveView_v3.currentDevice2!=null){
        for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.presetCache.iterator();iterator.hasNext();){
          DevicePacket d=iterator.next();
          if(d.getSerial()==devId){
            device = d;
            if(d.getSubType()==2){
              byte[] idBytes = IdCodec.encodeId(devId);
              if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
                startActivity(new Intent(liveView, IOS_Dialog.class));
                this.liveView.releaseDevices();
                this.liveView.finish();
              }
            }
            break;
          }
        }
        if(device == null)
          return null;
        ActivityLiveView_v3.currentDevice = device;
        rootView = inflater.inflate(R.layout.dvd_v5, container, false);
        this.bindDvdButtons(rootView, device, devId);
      }
      return rootView;
    // Air-conditioner page. The serial is looked for first in cameraCache and, only when it is
    // absent there, in wifiCache. Whether a command is sent and which layout is used depend on the
    // device's type and sub-type below.
    case 1:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_AIRC");
      if(ActivityLiveView_v3.currentDevice2!=null){
        for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.cameraCache.iterator();iterator.hasNext();)
        {
          DevicePacket d=iterator.next();
          if(d.getSerial() == devId)
          {
            device = d;
            break;
          }
        }
        if( device == null)
        {
          for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.wifiCache.iterator();iterator.hasNext();)
          {
            DevicePacket d=iterator.next();
            if(d.getSerial() == devId)
            {
              device = d;
              break;
            }
          }
        }
        if(device == null)
          return null;
        // Type 1 leads to the two regular AC layouts and type 23 to the central-AC layout. Any
        // other type leaves rootView null, and that null is returned.
        if(device.getType() == 1)
        {
          // A sub-type other than 2 gets the ac_v4 page, whose set temperature, mode and wind
          // speed come from the schedule bytes. Sub-type 2 gets ac_trained_v3, which has fixed
          // temperature keys and no values read from the device.
          if(device.getSubType()!=2){
            rootView = inflater.inflate(R.layout.ac_v4, container, false);
            ImageButton coolBtn = (ImageButton)rootView.findViewById(R.id.img_coldair);
            ImageButton heatBtn = (ImageButton)rootView.findViewById(R.id.img_hotair);
            ImageButton advBtn = (ImageButton)rootView.findViewById(R.id.img_blast);
            ImageButton dryBtn = (ImageButton)rootView.findViewById(R.id.img_deh);
            ImageButton autoBtn = (ImageButton)rootView.findViewById(R.id.img_auto);
            ImageButton temp_up = (ImageButton)rootView.findViewById(R.id.id_img_temp_inc);
            ImageButton temp_down = (ImageButton)rootView.findViewById(R.id.id_img_temp_dec);
            ImageButton powerOn = (ImageButton) rootView.findViewById(R.id.btn_power_on);
            ImageButton powerOff = (ImageButton) rootView.findViewById(R.id.btn_power_off);
            ImageButton imgViewSweep = (ImageButton) rootView.findViewById(R.id.btn_sway);
            ImageButton imgViewAirSpeed = (ImageButton) rootView.findViewById(R.id.id_img_air_speed);

            // setTempView and tvTempSet refer to the same TextView. The activity keeps its own
            // reference to it, replaced each time an AC page is built.
            liveView.setTempView = (TextView)rootView.findViewById(R.id.id_tv_set_temp);
            TextView tvTempSet = (TextView)rootView.findViewById(R.id.id_tv_set_temp);
            TextView tvTempReal = (TextView)rootView.findViewById(R.id.id_tv_temp_real);
            Button btnTitle = (Button)rootView.findViewById(R.id.btn_ac_name);

            if(device == null) return rootView;
            ActivityLiveView_v3.currentDevice = device;
            // The schedule array is read at byte 0 for the set temperature, byte 1 for the mode
            // and byte 6 for the wind speed. It must therefore hold at least seven bytes, or the
            // read at index 6 throws ArrayIndexOutOfBoundsException.
            byte[] scheduleValue = device.getSchedule();
            // Values outside 16..30 fall back to 25. Java bytes are signed, so a raw value above
            // 127 reads as negative and also falls back. For example, 22 stays 22, 14 becomes 25
            // and 31 becomes 25.
            if((scheduleValue[0] < 16))
              ActivityLiveView_v3.setTemperature = 25;
            else if(scheduleValue[0] > 30)
              ActivityLiveView_v3.setTemperature = 25;
            else
              ActivityLiveView_v3.setTemperature = scheduleValue[0];

            tvTempSet.setText(ActivityLiveView_v3.setTemperature + "\u02dac");
            // The clamped value is also stored on the device through setMaxCount, so the device
            // object holds the same set temperature that the screen shows.
            device.setMaxCount(ActivityLiveView_v3.setTemperature);
            // The hub reports no room temperature for the AC, so the set temperature is shown as
            // the real one.
            ActivityLiveView_v3.realTemperature = ActivityLiveView_v3.setTemperature;
            // Real and set temperature show the same number on this page.
            tvTempReal.setText(ActivityLiveView_v3.realTemperature + "\u02dac");
            Log.i("smartdevice.extra[6]", "smartdevice.extra[6]="+scheduleValue[6]);
            // Both indexes become zero-based by subtracting 1, with 0 kept at 0. A byte of 3 gives
            // index 2, while bytes 0 and 1 both give index 0.
            ActivityLiveView_v3.windSpeedIndex = (scheduleValue[6] == 0? 0:(scheduleValue[6]-1));
            ActivityLiveView_v3.modeIndex = (scheduleValue[1] == 0? 0:(scheduleValue[1]-1));

            // Tags here use device.getSerial() instead of devId. The two are equal because the
            // device was matched by getSerial() == devId.
            powerOff.setTag(Integer.valueOf(device.getSerial()));
            imgViewSweep.setTag(Integer.valueOf(device.getSerial()));
            powerOn.setTag(Integer.valueOf(device.getSerial()));
            coolBtn.setTag(Integer.valueOf(device.getSerial()));
            heatBtn.setTag(Integer.valueOf(device.getSerial()));
            advBtn.setTag(Integer.valueOf(device.getSerial()));
            dryBtn.setTag(Integer.valueOf(device.getSerial()));
            autoBtn.setTag(Integer.valueOf(device.getSerial()));
            temp_up.setTag(Integer.valueOf(device.getSerial()));
            temp_down.setTag(Integer.valueOf(device.getSerial()));
            imgViewAirSpeed.setTag(Integer.valueOf(device.getSerial()));
            btnTitle.setTag(Integer.valueOf(device.getSerial()));

            // On this page every control gets only acClickListener. The title button alone also
            // receives acLongClickListener.
            powerOff.setOnClickListener(this.liveView.acClickListener);
            imgViewSweep.setOnClickListener(this.liveView.acClickListener);
            powerOn.setOnClickListener(this.liveView.acClickListener);
            coolBtn.setOnClickListener(this.liveView.acClickListener);
            heatBtn.setOnClickListener(this.liveView.acClickListener);
            advBtn.setOnClickListener(this.liveView.acClickListener);
            dryBtn.setOnClickListener(this.liveView.acClickListener);
            autoBtn.setOnClickListener(this.liveView.acClickListener);
            temp_up.setOnClickListener(this.liveView.acClickListener);
            temp_down.setOnClickListener(this.liveView.acClickListener);
            imgViewAirSpeed.setOnClickListener(this.liveView.acClickListener);
            btnTitle.setText(device.getName());
            btnTitle.setOnClickListener(this.liveView.acClickListener);
            btnTitle.setOnLongClickListener(this.liveView.acLongClickListener);
          }else{
            // Sub-type 2 sends the command with code 118 before inflating. No inner null test on
            // currentDevice2 is needed, because this code already sits inside the outer
            // currentDevice2 check.
            byte[] idBytes = IdCodec.encodeId(devId);
            if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0){
              startActivity(new Intent(liveView, IOS_Dialog.class));
              this.liveView.releaseDevices();
              this.liveView.finish();
            }
            // Trained AC page. The eight TextViews tv_temp_21 to tv_temp_28 act as keys, each
            // tagged with the serial and wired like the buttons. Here every control, the title
            // included, gets both acClickListener and acLongClickListener. No schedule bytes are
            // read and no static temperature fields are changed.
            rootView = inflater.inflate(R.layout.ac_trained_v3, container, false);
            ImageButton coolBtn = (ImageButton)rootView.findViewById(R.id.img_coldair);
            ImageButton heatBtn = (ImageButton)rootView.findViewById(R.id.img_hotair);
            ImageButton advBtn = (ImageButton)rootView.findViewById(R.id.img_blast);
            ImageButton dryBtn = (ImageButton)rootView.findViewById(R.id.img_deh);
            ImageButton powerOn = (ImageButton) rootView.findViewById(R.id.btn_power_on);
            ImageButton powerOff = (ImageButton) rootView.findViewById(R.id.btn_power_off);
            Button btnTitle = (Button)rootView.findViewById(R.id.btn_ac_name);
            TextView tv_21 = (TextView)rootView.findViewById(R.id.tv_temp_21);
            TextView tv_22 = (TextView)rootView.findViewById(R.id.tv_temp_22);
            TextView tv_23 = (TextView)rootView.findViewById(R.id.tv_temp_23);
            TextView tv_24 = (TextView)rootView.findViewById(R.id.tv_temp_24);
            TextView tv_25 = (TextView)rootView.findViewById(R.id.tv_temp_25);
            TextView tv_26 = (TextView)rootView.findViewById(R.id.tv_temp_26);
            TextView tv_27 = (TextView)rootView.findViewById(R.id.tv_temp_27);
            TextView tv_28 = (TextView)rootView.findViewById(R.id.tv_temp_28);
            if(device == null) return rootView;
            ActivityLiveView_v3.currentDevice = device;
            powerOn.setTag(Integer.valueOf(device.getSerial()));
            powerOff.setTag(Integer.valueOf(device.getSerial()));
            coolBtn.setTag(Integer.valueOf(device.getSerial()));
            heatBtn.setTag(Integer.valueOf(device.getSerial()));
            advBtn.setTag(Integer.valueOf(device.getSerial()));
            dryBtn.setTag(Integer.valueOf(device.getSerial()));
            tv_21.setTag(Integer.valueOf(device.getSerial()));
            tv_22.setTag(Integer.valueOf(device.getSerial()));
            tv_23.setTag(Integer.valueOf(device.getSerial()));
            tv_24.setTag(Integer.valueOf(device.getSerial()));
            tv_25.setTag(Integer.valueOf(device.getSerial()));
            tv_26.setTag(Integer.valueOf(device.getSerial()));
            tv_27.setTag(Integer.valueOf(device.getSerial()));
            tv_28.setTag(Integer.valueOf(device.getSerial()));
            btnTitle.setTag(Integer.valueOf(device.getSerial()));

            powerOn.setOnClickListener(this.liveView.acClickListener);
            powerOn.setOnLongClickListener(this.liveView.acLongClickListener);
            powerOff.setOnClickListener(this.liveView.acClickListener);
            powerOff.setOnLongClickListener(this.liveView.acLongClickListener);
            coolBtn.setOnClickListener(this.liveView.acClickListener);
            coolBtn.setOnLongClickListener(this.liveView.acLongClickListener);
            heatBtn.setOnClickListener(this.liveView.acClickListener);
            heatBtn.setOnLongClickListener(this.liveView.acLongClickListener);
            advBtn.setOnClickListener(this.liveView.acClickListener);
            advBtn.setOnLongClickListener(this.liveView.acLongClickListener);
            dryBtn.setOnClickListener(this.liveView.acClickListener);
            dryBtn.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_21.setOnClickListener(this.liveView.acClickListener);
            tv_21.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_22.setOnClickListener(this.liveView.acClickListener);
            tv_22.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_23.setOnClickListener(this.liveView.acClickListener);
            tv_23.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_24.setOnClickListener(this.liveView.acClickListener);
            tv_24.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_25.setOnClickListener(this.liveView.acClickListener);
            tv_25.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_26.setOnClickListener(this.liveView.acClickListener);
            tv_26.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_27.setOnClickListener(this.liveView.acClickListener);
            tv_27.setOnLongClickListener(this.liveView.acLongClickListener);
            tv_28.setOnClickListener(this.liveView.acClickListener);
            tv_28.setOnLongClickListener(this.liveView.acLongClickListener);
            btnTitle.setText(device.getName());
            btnTitle.setOnClickListener(this.liveView.acClickListener);
            btnTitle.setOnLongClickListener(this.liveView.acLongClickListener);
          }
        }else if(device.getType() == 23)
        {
          // Central-AC page. It reads its set temperature and real temperature from the schedule,
          // shows a signal icon, and offers four speed keys. It sends no sub-type command.
          rootView = inflater.inflate(R.layout.ac_central, container, false);
          ImageButton coolBtn = (ImageButton)rootView.findViewById(R.id.img_coldair);
          ImageButton heatBtn = (ImageButton)rootView.findViewById(R.id.img_hotair);
          ImageButton temp_up = (ImageButton)rootView.findViewById(R.id.id_img_temp_inc);
          ImageButton temp_down = (ImageButton)rootView.findViewById(R.id.id_img_temp_dec);
          ImageButton powerOn = (ImageButton) rootView.findViewById(R.id.btn_power_on);
          ImageButton powerOff = (ImageButton) rootView.findViewById(R.id.btn_power_off);
          ImageButton speed_low = (ImageButton) rootView.findViewById(R.id.img_speed_low);
          ImageButton speed_medium = (ImageButton) rootView.findViewById(R.id.img_speed_medium);
          ImageButton speed_high = (ImageButton) rootView.findViewById(R.id.img_speed_high);
          ImageButton speed_auto = (ImageButton) rootView.findViewById(R.id.img_speed_auto);
          ImageView imgView_signal = (ImageView) rootView.findViewById(R.id.id_img_signal);
          liveView.setTempView = (TextView)rootView.findViewById(R.id.id_tv_set_temp);
          TextView tvTempSet = (TextView)rootView.findViewById(R.id.id_tv_set_temp);
          TextView tvTempReal = (TextView)rootView.findViewById(R.id.id_tv_temp_real);
          Button btnTitle = (Button)rootView.findViewById(R.id.btn_ac_name);
          if(device == null) return rootView;
          ActivityLiveView_v3.currentDevice = device;
          byte[] scheduleValue = device.getSchedule();
          // The set temperature comes from schedule byte 1 here, with an accepted range of 5..40
          // and 25 as the fallback. For example, 18 stays 18, 4 becomes 25 and 41 becomes 25; a
          // byte read as negative also becomes 25.
          if((scheduleValue[1] < 5))
            ActivityLiveView_v3.setTemperature = 25;
          else if(scheduleValue[1] > 40)
            ActivityLiveView_v3.setTemperature = 25;
          else
            ActivityLiveView_v3.setTemperature = scheduleValue[1];

          tvTempSet.setText(ActivityLiveView_v3.setTemperature + "\u02dac");
          device.setMaxCount(ActivityLiveView_v3.setTemperature);
          // The real temperature is schedule byte 4, shown without any range check. The array must
          // therefore hold at least five bytes.
          ActivityLiveView_v3.realTemperature = scheduleValue[4];
          tvTempReal.setText(ActivityLiveView_v3.realTemperature + "\u02dac");
          // getLastKey is read from currentDevice, which was just set to this device. Values 0 to
          // 3 choose a stepped signal icon, and anything else, including negatives, shows
          // wifi_full. For example, 2 shows wifi_40 and 7 shows wifi_full.
          switch(ActivityLiveView_v3.currentDevice.getLastKey())
          {
            case 0:
              imgView_signal.setImageResource(R.drawable.wifi_00);
              break;
            case 1:
              imgView_signal.setImageResource(R.drawable.wifi_20);
              break;
            case 2:
              imgView_signal.setImageResource(R.drawable.wifi_40);
              break;
            case 3:
              imgView_signal.setImageResource(R.drawable.wifi_80);
              break;
            default:
              imgView_signal.setImageResource(R.drawable.wifi_full);
              break;
          }

          // The signal ImageView is the only looked-up view that gets no tag, since it is display
          // only and gets no listener.
          powerOn.setTag(Integer.valueOf(device.getSerial()));
          powerOff.setTag(Integer.valueOf(device.getSerial()));
          coolBtn.setTag(Integer.valueOf(device.getSerial()));
          heatBtn.setTag(Integer.valueOf(device.getSerial()));
          temp_up.setTag(Integer.valueOf(device.getSerial()));
          temp_down.setTag(Integer.valueOf(device.getSerial()));
          speed_low.setTag(Integer.valueOf(device.getSerial()));
          speed_medium.setTag(Integer.valueOf(device.getSerial()));
          speed_high.setTag(Integer.valueOf(device.getSerial()));
          speed_auto.setTag(Integer.valueOf(device.getSerial()));
          btnTitle.setTag(Integer.valueOf(device.getSerial()));

          // Central-AC controls get centralAcClickListener only, with no long-click listener. The
          // title below receives its text but no listener at all.
          powerOn.setOnClickListener(this.liveView.centralAcClickListener);
          powerOff.setOnClickListener(this.liveView.centralAcClickListener);
          coolBtn.setOnClickListener(this.liveView.centralAcClickListener);
          heatBtn.setOnClickListener(this.liveView.centralAcClickListener);
          temp_up.setOnClickListener(this.liveView.centralAcClickListener);
          temp_down.setOnClickListener(this.liveView.centralAcClickListener);
          speed_low.setOnClickListener(this.liveView.centralAcClickListener);
          speed_medium.setOnClickListener(this.liveView.centralAcClickListener);
          speed_high.setOnClickListener(this.liveView.centralAcClickListener);
          speed_auto.setOnClickListener(this.liveView.centralAcClickListener);
          btnTitle.setText(device.getName());
        }
      }
      return rootView;
    // Switch list page. Both scene icon views are shown and SwitchListAdapter3 is built with 0.
    // Case 9 builds the same adapter class with 1 into the same devicesType30 field, so whichever
    // of the two pages is built later owns that field.
    case 7:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_SWITCH");
      rootView = inflater.inflate(R.layout.listview, container, false);
      // Every list page overwrites liveView.itemListView. The field therefore refers to the
      // ListView of the list page created most recently, not necessarily the page being viewed.
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      TextView tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_switch_list));
      liveView.sceneOnView = (TextView)rootView.findViewById(R.id.tv_scene_on);
      if (liveView.sceneOnView != null){
        TextView txv = liveView.sceneOnView;
        // Both icon views are made visible and switched to the icon font.
        liveView.sceneOnView.setVisibility(View.VISIBLE);
        txv.setTypeface(ActivityMain.iconFont);
      }
      liveView.sceneOffView = (TextView)rootView.findViewById(R.id.tv_scene_off);
      if (liveView.sceneOffView != null){
        TextView txv = liveView.sceneOffView;
        liveView.sceneOffView.setVisibility(View.VISIBLE);
        txv.setTypeface(ActivityMain.iconFont);
      }
      liveView.devicesType30 = null;
      // A fresh adapter is built on every view creation. A page that the pager destroys and
      // re-creates therefore gets a new adapter bound to its new ListView.
      liveView.devicesType30 = new SwitchListAdapter3(liveView, getActivity().getApplicationContext(), 0);
      liveView.itemListView.setAdapter(liveView.devicesType30);
      // The only branch that leaves the switch with break instead of return; it falls through to
      // the return after the switch.
      break;
    case 4:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_FAN");
      if(ActivityLiveView_v3.currentDevice2!=null){
        for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.alarmCache.iterator();iterator.hasNext();){
          DevicePacket d=iterator.next();
          if(d.getSerial()==devId){
            device = d;
            if(d.getSubType()==2){
              byte[] idBytes = IdCodec.encodeId(devId);
              if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
                startActivity(new Intent(liveView, IOS_Dialog.class));
                this.liveView.releaseDevices();
                this.liveView.finish();
              }
            }
            break;
          }
        }
        if(device == null)
          return null;
        ActivityLiveView_v3.currentDevice = device;
        rootView = inflater.inflate(R.layout.fan_v4, container, false);
        ImageButton powerBtn = (ImageButton)rootView.findViewById(R.id.btn_power);
        Button btnTitle = (Button)rootView.findViewById(R.id.btn_fan_name);
        ImageButton oscillateBtn = (ImageButton)rootView.findViewById(R.id.img_oscillate);
        ImageButton speed1Btn = (ImageButton)rootView.findViewById(R.id.img_speed1);
        ImageButton speed2Btn = (ImageButton)rootView.findViewById(R.id.img_speed2);
        ImageButton speed3Btn = (ImageButton)rootView.findViewById(R.id.img_speed3);
        ImageButton modeBtn = (ImageButton)rootView.findViewById(R.id.img_mode);
        ImageButton timeBtn = (ImageButton)rootView.findViewById(R.id.img_timer);

        powerBtn.setOnClickListener(liveView.fanClickListener);
        powerBtn.setOnLongClickListener(liveView.fanLongClickListener);
        oscillateBtn.setOnClickListener(liveView.fanClickListener);
        oscillateBtn.setOnLongClickListener(liveView.fanLongClickListener);
        speed1Btn.setOnClickListener(liveView.fanClickListener);
        speed1Btn.setOnLongClickListener(liveView.fanLongClickListener);
        speed2Btn.setOnClickListener(liveView.fanClickListener);
        speed2Btn.setOnLongClickListener(liveView.fanLongClickListener);
        speed3Btn.setOnClickListener(liveView.fanClickListener);
        speed3Btn.setOnLongClickListener(liveView.fanLongClickListener);
        modeBtn.setOnClickListener(liveView.fanClickListener);
        modeBtn.setOnLongClickListener(liveView.fanLongClickListener);
        timeBtn.setOnClickListener(liveView.fanClickListener);
        timeBtn.setOnLongClickListener(liveView.fanLongClickListener);

        powerBtn.setTag(Integer.valueOf(devId));
        oscillateBtn.setTag(Integer.valueOf(devId));
        speed1Btn.setTag(Integer.valueOf(devId));
        speed2Btn.setTag(Integer.valueOf(devId));
        speed3Btn.setTag(Integer.valueOf(devId));
        modeBtn.setTag(Integer.valueOf(devId));
        timeBtn.setTag(Integer.valueOf(devId));
        btnTitle.setTag(Integer.valueOf(devId));

        btnTitle.setText(device.getName());
        btnTitle.setOnClickListener(liveView.fanClickListener);
        btnTitle.setOnLongClickListener(liveView.fanLongClickListener);
      }
      return rootView;
    case 5:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_PROJECT");
      if(ActivityLiveView_v3.currentDevice2!=null){
        for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.sceneCache.iterator();iterator.hasNext();){
          DevicePacket d=iterator.next();
          if(d.getSerial()==devId){
            device = d;
            if(d.getSubType()==2){
              byte[] idBytes = IdCodec.encodeId(devId);
              if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
                startActivity(new Intent(liveView, IOS_Dialog.class));
                this.liveView.releaseDevices();
                this.liveView.finish();
              }
            }
            break;
          }
        }
        if(device == null)
          return null;
        ActivityLiveView_v3.currentDevice = device;
        rootView = inflater.inflate(R.layout.project, container, false);
        this.bindProjectorButtons(rootView, device, devId);
      }
      return rootView;
    case 14:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_STEREO");
      if(ActivityLiveView_v3.currentDevice2!=null){
        for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.userCache.iterator();iterator.hasNext();){
          DevicePacket d=iterator.next();
          if(d.getSerial()==devId){
            device = d;
            if(d.getSubType()==2){
              byte[] idBytes = IdCodec.encodeId(devId);
              if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
                startActivity(new Intent(liveView, IOS_Dialog.class));
                this.liveView.releaseDevices();
                this.liveView.finish();
              }
            }
            break;
          }
        }
        if(device == null)
          return null;
        ActivityLiveView_v3.currentDevice = device;
        rootView = inflater.inflate(R.layout.stereo, container, false);
        this.bindStereoButtons(rootView, device, devId);
      }
      return rootView;
    // Eco-group list page, built with type code 504 for EcoListAdapter and stored in
    // devicesType20. It also shows a "new" icon wired to ecoNewClickListener. Its title uses
    // getString where most other list pages use getText, so any styling in the string resource is
    // dropped.
    case 504:
      rootView = inflater.inflate(R.layout.listview, container, false);
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_SWITCH_ECO_GRP");
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);
      // tv_room_eco is a separate local because tv_room from case 7 is also in scope; a
      // redeclaration of that name would not compile.
      TextView tv_room_eco = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room_eco != null)
        tv_room_eco.setText(getString(R.string.txt_lv_eco));
      TextView tv_new_eco = (TextView)rootView.findViewById(R.id.tv_new);
      if (tv_new_eco != null){
        tv_new_eco.setVisibility(View.VISIBLE);
        tv_new_eco.setTypeface(ActivityMain.iconFont);
        tv_new_eco.setOnClickListener(liveView.ecoNewClickListener);
      }
      liveView.devicesType20 = null;
      liveView.devicesType20 = new EcoListAdapter(liveView, getActivity().getApplicationContext(), 504);
      liveView.itemListView.setAdapter(liveView.devicesType20);
      return rootView;
    // Doorbell list. The title is alarmDeviceTypeList[0], and 18 is passed to AlarmListAdapter to
    // choose the device type.
    case 18:
      // Uses the tv_room variable declared in case 7 and fills in the doorbell title and adapter
      // described above.
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_DOORBELL");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);
      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[0]);
      // All alarm-type pages share the single listAdapter field, so each built page replaces the
      // previous one's adapter.
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 18);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 19:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_FEEDER");
      // Feeder list page. FeederAdapter is stored in the doorAdapter field; the field name does
      // not follow the adapter class, so search by field when tracing which page owns an adapter.
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      TextView tv_feeder_name = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_feeder_name != null)
        tv_feeder_name.setText(getText(R.string.fsk_valve_feed_list));
      this.liveView.doorAdapter = null;
      this.liveView.doorAdapter = new FeederAdapter(this.liveView, getActivity().getApplicationContext());
      this.liveView.itemListView.setAdapter(this.liveView.doorAdapter);
      return rootView;
    // Auto-bed list page, with LiveViewBedAdapter stored in autoBedAdapter.
    case 28:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_AUTO_BED");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_autobed_list));
      this.liveView.autoBedAdapter = null;
      this.liveView.autoBedAdapter = new LiveViewBedAdapter(this.liveView, getActivity().getApplicationContext());
      this.liveView.itemListView.setAdapter(this.liveView.autoBedAdapter);
      return rootView;
    // Adjustable-lamp list page, using LampListAdapter2 in adjLampAdapter plus the sync checkbox
    // handled below.
    case 16:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ADJLAMP");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_light_list));
      // Cases 16 and 20 both write this field, so synchCheckBox points at the checkbox of
      // whichever lamp page was built last. The checkbox is shown, cleared and given
      // lampSynchClickListener, and all of that is skipped if the layout lacks the id.
      liveView.synchCheckBox = (CheckBox)rootView.findViewById(R.id.adjlight_synch);
      if (liveView.synchCheckBox != null)
      {
        liveView.synchCheckBox.setVisibility(View.VISIBLE);
        liveView.synchCheckBox.setChecked(false);
        // Building either lamp page resets the static adjLightSync flag to false, so it matches the
        // unchecked box.
        ActivityLiveView_v3.adjLightSync = false;
        liveView.synchCheckBox.setOnClickListener(liveView.lampSynchClickListener);
      }
      liveView.adjLampAdapter = null;
      liveView.adjLampAdapter = new LampListAdapter2(liveView, getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.adjLampAdapter);
      return rootView;
    case 17:
      // Humidifier page built on the dehum layout from eventCache. Unlike the TV-style cases, it
      // returns null straight away when currentDevice2 is null; the result is the same null view.
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_HUMIDIFIER");
      if(ActivityLiveView_v3.currentDevice2==null)
        return null;
      // Same first-match search by serial, followed by the sub-type 2 command, as in the TV case.
      for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.eventCache.iterator();iterator.hasNext();){
        DevicePacket d=iterator.next();
        if(d.getSerial() == devId)
        {
          device=d;
          if(d.getSubType()==2){
            byte[] idBytes = IdCodec.encodeId(devId);
            if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
              startActivity(new Intent(liveView, IOS_Dialog.class));
              this.liveView.releaseDevices();
              this.liveView.finish();
            }
          }
          break;
        }
      }
      if(device == null)
        return null;
      ActivityLiveView_v3.currentDevice = device;
      rootView = inflater.inflate(R.layout.dehum, container, false);
      this.bindDehumidifierButtons(rootView, device, devId);
      return rootView;
    case 11:
      // Door-lock list page, with DoorLockListAdapter stored in devicesType12.
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_DOORLOCK");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_door_lock_list));
      liveView.devicesType12 = null;
      liveView.devicesType12 = new DoorLockListAdapter(liveView, getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.devicesType12);
      return rootView;
    // Valve list page. ValveListAdapter is the only adapter here built from the application
    // context alone, without liveView.
    case 12:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_VALVE");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_valve_list));
      liveView.valveAdapter = null;
      liveView.valveAdapter = new ValveListAdapter(getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.valveAdapter);
      return rootView;
    // Colour-lamp list. Checkbox setup and the adjLightSync reset are the same as in case 16.
    case 20:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_COLOR_ADJLAMP");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_light_list));
      liveView.synchCheckBox = (CheckBox)rootView.findViewById(R.id.adjlight_synch);
      if (liveView.synchCheckBox != null)
      {
        liveView.synchCheckBox.setVisibility(View.VISIBLE);
        liveView.synchCheckBox.setChecked(false);
        ActivityLiveView_v3.adjLightSync = false;
        liveView.synchCheckBox.setOnClickListener(liveView.lampSynchClickListener);
      }
      liveView.colorLampAdapter = null;
      // LampListAdapter here versus LampListAdapter2 in case 16; the two lamp pages share the
      // title string but keep separate adapter fields.
      liveView.colorLampAdapter = new LampListAdapter(liveView, getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.colorLampAdapter);
      return rootView;
    // IPTV page. It uses fileCache and the tv_v3 layout, whose ids (tv_ch_up, tv1 and so on)
    // differ from the tv_v5 remote, so bindTvButtons cannot be reused for it.
    case 13:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_IPTV");
      // A null currentDevice2 gives no view, the same as an unknown serial does further down.
      if(ActivityLiveView_v3.currentDevice2 == null) return null;
      for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.fileCache.iterator();iterator.hasNext();)
      {
        DevicePacket d=iterator.next();
        if(d.getSerial() == devId)
        {
          device=d;
          if(d.getSubType()==2){
            byte[] idBytes = IdCodec.encodeId(devId);
            if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
              startActivity(new Intent(liveView, IOS_Dialog.class));
              this.liveView.releaseDevices();
              this.liveView.finish();
            }
          }
          break;
        }
      }
      if(device == null)
        return null;
      ActivityLiveView_v3.currentDevice = device;
      rootView = inflater.inflate(R.layout.tv_v3, container, false);

      ImageButton pwButton = (ImageButton)rootView.findViewById(R.id.power);
      // btnTitle is declared here at switch-block level. The earlier btnTitle declarations sit
      // inside nested blocks that have already closed, so there is no clash.
      Button btnTitle = (Button)rootView.findViewById(R.id.btn_tv_name);
      ImageButton CHIncButton = (ImageButton)rootView.findViewById(R.id.tv_ch_up);
      ImageButton CHDecButton = (ImageButton)rootView.findViewById(R.id.tv_ch_down);
      ImageButton VOLIncButton = (ImageButton)rootView.findViewById(R.id.tv_vol_up);
      ImageButton VOLDecButton = (ImageButton)rootView.findViewById(R.id.tv_vol_down);
      Button btn1 = (Button)rootView.findViewById(R.id.tv1);
      Button btn2 = (Button)rootView.findViewById(R.id.tv2);
      Button btn3 = (Button)rootView.findViewById(R.id.tv3);
      Button btn4 = (Button)rootView.findViewById(R.id.tv4);
      Button btn5 = (Button)rootView.findViewById(R.id.tv5);
      Button btn6 = (Button)rootView.findViewById(R.id.tv6);
      Button btn7 = (Button)rootView.findViewById(R.id.tv7);
      Button btn8 = (Button)rootView.findViewById(R.id.tv8);
      Button btn9 = (Button)rootView.findViewById(R.id.tv9);
      Button btn0 = (Button)rootView.findViewById(R.id.tv0);
      // Keys on this page get only tvClickListener and no long-click listener.
      pwButton.setOnClickListener(this.liveView.tvClickListener);
      CHIncButton.setOnClickListener(this.liveView.tvClickListener);
      CHDecButton.setOnClickListener(this.liveView.tvClickListener);
      VOLIncButton.setOnClickListener(this.liveView.tvClickListener);
      VOLDecButton.setOnClickListener(this.liveView.tvClickListener);
      btn1.setOnClickListener(this.liveView.tvClickListener);
      btn2.setOnClickListener(this.liveView.tvClickListener);
      btn3.setOnClickListener(this.liveView.tvClickListener);
      btn4.setOnClickListener(this.liveView.tvClickListener);
      btn5.setOnClickListener(this.liveView.tvClickListener);
      btn6.setOnClickListener(this.liveView.tvClickListener);
      btn7.setOnClickListener(this.liveView.tvClickListener);
      btn8.setOnClickListener(this.liveView.tvClickListener);
      btn9.setOnClickListener(this.liveView.tvClickListener);
      btn0.setOnClickListener(this.liveView.tvClickListener);

      pwButton.setTag(Integer.valueOf(devId));
      CHIncButton.setTag(Integer.valueOf(devId));
      CHDecButton.setTag(Integer.valueOf(devId));
      VOLIncButton.setTag(Integer.valueOf(devId));
      VOLDecButton.setTag(Integer.valueOf(devId));
      btnTitle.setTag(Integer.valueOf(devId));
      btn1.setTag(Integer.valueOf(devId));
      btn2.setTag(Integer.valueOf(devId));
      btn3.setTag(Integer.valueOf(devId));
      btn4.setTag(Integer.valueOf(devId));
      btn5.setTag(Integer.valueOf(devId));
      btn6.setTag(Integer.valueOf(devId));
      btn7.setTag(Integer.valueOf(devId));
      btn8.setTag(Integer.valueOf(devId));
      btn9.setTag(Integer.valueOf(devId));
      btn0.setTag(Integer.valueOf(devId));
      btnTitle.setText(device.getName());

      // The title's click goes to tvClickListener like the keys, but its long-click goes to
      // iptvLongClickListener. It is the only control on this page with a long-click listener.
      btnTitle.setOnClickListener(this.liveView.tvClickListener);
      btnTitle.setOnLongClickListener(this.liveView.iptvLongClickListener);
      return rootView;
    // Scene list page. SceneListAdapter2 is stored in the alarmAdapter field, which this code
    // writes only here.
    case 501:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_SCENE");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);
      TextView scene_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (scene_title != null)
        scene_title.setText(getText(R.string.txt_scene_list));
      liveView.alarmAdapter = null;
      liveView.alarmAdapter = new SceneListAdapter2(liveView, getActivity().getApplicationContext());

      liveView.itemListView.setAdapter(liveView.alarmAdapter);
      return rootView;
    // Area list page. SceneListAdapter goes into the cameraAdapter field.
    case 502:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_AREA");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);
      TextView register_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (register_room != null)
        register_room.setText(getText(R.string.txt_area_list));
      liveView.cameraAdapter = null;
      // areaIndex is reset to -1 before the adapter is constructed, so the constructor and the new
      // list see that value rather than one left from an earlier build.
      ActivityLiveView_v3.areaIndex = -1;
      liveView.cameraAdapter = new SceneListAdapter(liveView, getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.cameraAdapter);
      return rootView;
    // Cases 30, 27 and 8 all use CurtainListAdapter and differ only in title, target field
    // (devicesType506, curtainRollAdapter, devicesType19) and the listType value.
    case 30:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_SHRINK_DOOR");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      scene_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (scene_title != null)
        scene_title.setText(getText(R.string.fsk_shrink_door_list));
      liveView.devicesType506 = null;
      liveView.devicesType506 = new CurtainListAdapter(liveView,getActivity().getApplicationContext());
      // listType is assigned after the constructor has run and before setAdapter. Any work in the
      // constructor therefore cannot depend on it, while the list sees the set value once
      // attached.
      liveView.devicesType506.listType = 30;
      liveView.itemListView.setAdapter(liveView.devicesType506);
      return rootView;
    case 27:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_CURTAIN_ROLL");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      scene_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (scene_title != null)
        scene_title.setText(getText(R.string.fsk_roll_gate_list));
      liveView.curtainRollAdapter = null;
      liveView.curtainRollAdapter = new CurtainListAdapter(liveView,getActivity().getApplicationContext());
      liveView.curtainRollAdapter.listType = 27;
      liveView.itemListView.setAdapter(liveView.curtainRollAdapter);
      return rootView;
    case 8:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_CURTAIN");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      scene_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (scene_title != null)
        scene_title.setText(getText(R.string.fsk_curtain_list));
      liveView.devicesType19 = null;
      liveView.devicesType19 = new CurtainListAdapter(liveView,getActivity().getApplicationContext());
      liveView.devicesType19.listType = 8;
      liveView.itemListView.setAdapter(liveView.devicesType19);
      return rootView;
    // Power-outlet list page. It matches case 7 except that SwitchListAdapter3 receives 1 and
    // sceneOnView is styled directly instead of through a local alias.
    case 9:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_POWER_OUTLET");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);
      scene_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (scene_title != null)
        scene_title.setText(getText(R.string.fsk_switch_list));

      liveView.sceneOnView = (TextView)rootView.findViewById(R.id.tv_scene_on);
      if (liveView.sceneOnView != null){
        liveView.sceneOnView.setVisibility(View.VISIBLE);
        liveView.sceneOnView.setTypeface(ActivityMain.iconFont);
      }
      liveView.sceneOffView = (TextView)rootView.findViewById(R.id.tv_scene_off);
      if (liveView.sceneOffView != null){
        TextView txv = liveView.sceneOffView;
        liveView.sceneOffView.setVisibility(View.VISIBLE);
        txv.setTypeface(ActivityMain.iconFont);
      }
      liveView.devicesType30 = null;
      liveView.devicesType30 = new SwitchListAdapter3(liveView, getActivity().getApplicationContext(), 1);
      liveView.itemListView.setAdapter(liveView.devicesType30);
      return rootView;
    // Sort page. It inflates sort_listview and reuses the tv_scene_on and tv_scene_off views as
    // ascend and descend icons, giving them text and listeners for sortAscendClickListener and
    // sortDescendClickListener.
    case 1004:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_CTRL_BTN_SORT");
      rootView = inflater.inflate(R.layout.sort_listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      scene_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (scene_title != null)
        scene_title.setText(getText(R.string.txt_ctrl_btn_sort));

      TextView tv_ascend = (TextView)rootView.findViewById(R.id.tv_scene_on);
      if (tv_ascend != null){
        TextView txv = tv_ascend;
        txv.setText(R.string.ifont_ctrl_btn_ascend);
        txv.setVisibility(View.VISIBLE);
        txv.setTypeface(ActivityMain.iconFont);
        txv.setOnClickListener(liveView.sortAscendClickListener);
      }
      TextView tv_descend = (TextView)rootView.findViewById(R.id.tv_scene_off);
      if (tv_descend != null){
        TextView txv = tv_descend;
        txv.setText(R.string.ifont_ctrl_btn_descend);
        txv.setVisibility(View.VISIBLE);
        txv.setTypeface(ActivityMain.iconFont);
        txv.setOnClickListener(liveView.sortDescendClickListener);
      }
      // SortListAdapter is stored in the deviceCallback field.
      liveView.deviceCallback = null;
      liveView.deviceCallback = new SortListAdapter(liveView,getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.deviceCallback);
      // The only page in this method that gives its ListView an item-click listener.
      // TypeItemClickListener receives this fragment, not the activity.
      liveView.itemListView.setOnItemClickListener(new TypeItemClickListener(this));
      return rootView;
    // Door-window list page, using SwitchListAdapter2 in devicesType11; type codes and field
    // suffixes do not line up across these pages.
    case 505:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_DOORWINDOW_WIN");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_door_window_list));
      liveView.devicesType11 = null;
      liveView.devicesType11 = new SwitchListAdapter2(liveView, getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.devicesType11);
      return rootView;
    // Fan-vent list page, using LampListAdapter3 stored in devicesType505.
    case 506:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_FAN_VENT");
      rootView = inflater.inflate(R.layout.listview, container, false);
      liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(getText(R.string.fsk_fan_list));
      liveView.devicesType505 = null;
      liveView.devicesType505 = new LampListAdapter3(liveView, getActivity().getApplicationContext());
      liveView.itemListView.setAdapter(liveView.devicesType505);
      return rootView;
    // Cases 122 and 124 share babyAdapter and BabyNurseAdapter. Each passes its own type code to
    // the adapter and takes its title from a resource id rather than alarmDeviceTypeList.
    case 122:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_BABY_WETBED_DET");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      TextView tv_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_title != null)
        tv_title.setText(R.string.txt_health_bed_wet);
      this.liveView.babyAdapter = null;
      this.liveView.babyAdapter = new BabyNurseAdapter(this.liveView, getActivity().getApplicationContext(), 122);
      this.liveView.itemListView.setAdapter(this.liveView.babyAdapter);
      return rootView;
    // The health-cry page replaces the babyAdapter field built by case 122 when both pages exist.
    case 124:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_CRY_DETECT");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_title != null)
        tv_title.setText(R.string.txt_health_cry);
      this.liveView.babyAdapter = null;
      this.liveView.babyAdapter = new BabyNurseAdapter(this.liveView, getActivity().getApplicationContext(), 124);
      this.liveView.itemListView.setAdapter(this.liveView.babyAdapter);
      return rootView;
    // Alarm sensor pages. Each passes its type code to AlarmListAdapter and takes its title from a
    // fixed alarmDeviceTypeList index. Door 101 uses 3, PIR 102 uses 2, CO 107 uses 10, water 105
    // uses 12, gas 104 uses 8, smoke 103 uses 9, remote 100 uses 1, PM2.5 106 uses 11 and oxygen
    // 129 uses 14.
    case 101:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_DOOR_MAGNETIC");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[3]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 101);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 102:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_PIR");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[2]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 102);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 107:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_CO_SENSOR");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[10]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 107);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 105:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_WATER_DETECT");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[12]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 105);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 104:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_GAS_SENSOR");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[8]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 104);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 103:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_SMOKE_SENSOR");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[9]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 103);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 100:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_REMOTE_CTRL");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[1]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 100);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 106:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_PM25_DETECT");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[11]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 106);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    // Types 120 and 121 share the title alarmDeviceTypeList[13] and differ only in the code passed
    // to the adapter. Neither one logs.
    case 120:
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[13]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 120);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 121:
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[13]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 121);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    case 129:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_OXYGEN_DET");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_room = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_room != null)
        tv_room.setText(this.liveView.alarmDeviceTypeList[14]);
      this.liveView.listAdapter = null;
      this.liveView.listAdapter = new AlarmListAdapter(this.liveView, getActivity().getApplicationContext(), 129);
      this.liveView.itemListView.setAdapter(this.liveView.listAdapter);
      return rootView;
    // Voice-control list page. LiveViewVoiceAdapter is built from liveView alone.
    case 35:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_VOICE_RECOG_CTRL");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_title != null)
        tv_title.setText(getText(R.string.fsk_vocreg_list));
      this.liveView.voiceAdapter = null;
      this.liveView.voiceAdapter = new LiveViewVoiceAdapter(this.liveView);
      this.liveView.itemListView.setAdapter(this.liveView.voiceAdapter);
      return rootView;
    // Robot-sweeper page built from groupCache and the droid_sweep layout.
    case 25:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_DROID_SWEEP");
      // Returns null when currentDevice2 is null, before any search is made.
      if(ActivityLiveView_v3.currentDevice2 == null) return null;
      for(Iterator<DevicePacket> iterator=ActivityLiveView_v3.currentDevice2.groupCache.iterator();iterator.hasNext();)
      {
        DevicePacket d=iterator.next();
        if(d.getSerial() == devId)
        {
          device=d;
          if(d.getSubType()==2){
            byte[] idBytes = IdCodec.encodeId(devId);
            if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, idBytes, idBytes.length) < 0) ){
              startActivity(new Intent(liveView, IOS_Dialog.class));
              this.liveView.releaseDevices();
              this.liveView.finish();
            }
          }
          break;
        }
      }
      if(device == null)
        return null;
      ActivityLiveView_v3.currentDevice = device;
      rootView = inflater.inflate(R.layout.droid_sweep, container, false);
      Button btnName = (Button) rootView.findViewById(R.id.btn_name);
      ImageButton btn_start = (ImageButton) rootView.findViewById(R.id.btn_start);
      ImageButton btn_heavy_clean = (ImageButton) rootView.findViewById(R.id.btn_heavy_clean);
      ImageButton btn_charge = (ImageButton) rootView.findViewById(R.id.btn_charge);
      ImageButton btn_30min = (ImageButton) rootView.findViewById(R.id.btn_30_min);
      ImageButton btn_60min = (ImageButton) rootView.findViewById(R.id.btn_60_min);
      ImageButton btn_120min = (ImageButton) rootView.findViewById(R.id.btn_120_min);
      ImageButton btn_auto = (ImageButton) rootView.findViewById(R.id.btn_auto);
      ImageButton btn_up = (ImageButton) rootView.findViewById(R.id.btn_up);
      ImageButton btn_down = (ImageButton) rootView.findViewById(R.id.btn_down);
      ImageButton btn_left = (ImageButton) rootView.findViewById(R.id.btn_left);
      ImageButton btn_right = (ImageButton) rootView.findViewById(R.id.btn_right);

      // Twelve controls, the name button included, each get sweepClickListener,
      // sweepLongClickListener and the devId tag. The name button is wired last, after its text is
      // set.
      btn_start.setOnClickListener(liveView.sweepClickListener);
      btn_start.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_heavy_clean.setOnClickListener(liveView.sweepClickListener);
      btn_heavy_clean.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_charge.setOnClickListener(liveView.sweepClickListener);
      btn_charge.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_30min.setOnClickListener(liveView.sweepClickListener);
      btn_30min.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_60min.setOnClickListener(liveView.sweepClickListener);
      btn_60min.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_120min.setOnClickListener(liveView.sweepClickListener);
      btn_120min.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_auto.setOnClickListener(liveView.sweepClickListener);
      btn_auto.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_up.setOnClickListener(liveView.sweepClickListener);
      btn_up.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_down.setOnClickListener(liveView.sweepClickListener);
      btn_down.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_left.setOnClickListener(liveView.sweepClickListener);
      btn_left.setOnLongClickListener(liveView.sweepLongClickListener);
      btn_right.setOnClickListener(liveView.sweepClickListener);
      btn_right.setOnLongClickListener(liveView.sweepLongClickListener);

      btn_start.setTag(Integer.valueOf(devId));
      btn_heavy_clean.setTag(Integer.valueOf(devId));
      btn_charge.setTag(Integer.valueOf(devId));
      btn_30min.setTag(Integer.valueOf(devId));
      btn_60min.setTag(Integer.valueOf(devId));
      btn_120min.setTag(Integer.valueOf(devId));
      btn_auto.setTag(Integer.valueOf(devId));
      btn_left.setTag(Integer.valueOf(devId));
      btn_right.setTag(Integer.valueOf(devId));
      btn_up.setTag(Integer.valueOf(devId));
      btn_down.setTag(Integer.valueOf(devId));
      btnName.setTag(Integer.valueOf(devId));

      btnName.setText(device.getName());
      btnName.setOnClickListener(liveView.sweepClickListener);
      btnName.setOnLongClickListener(liveView.sweepLongClickListener);
      return rootView;
    // Fingerprint-lock list, with the title alarmDeviceTypeList[7].
    case 33:
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_title != null)
        tv_title.setText(this.liveView.alarmDeviceTypeList[7]);
      this.liveView.fingerprintLockAdapter = null;
      this.liveView.fingerprintLockAdapter = new FingerprintLockAdapter(this.liveView);
      this.liveView.itemListView.setAdapter(this.liveView.fingerprintLockAdapter);
      return rootView;

    // Tab-bar page. Six tab layouts show their "selected" icon when defenseMode equals their
    // number: defense 0, switch 1, appliance 2, multimedia 3, health 4 and scene 5. The page also
    // hosts a nested ViewPager of control pages. None of these lookups is null-checked, so
    // liveview_control_v1 must contain every id used here.
    case 999:
      rootView = inflater.inflate(R.layout.liveview_control_v1, container, false);

      liveView.defenseLayout = (LinearLayout)rootView.findViewById(R.id.ll_lv_defense);
      liveView.defenseLabel = (TextView)rootView.findViewById(R.id.tv_lv_defense);
      liveView.defenseLabel.setTypeface(ActivityMain.iconFont);
      // The defense icon is set only when currentDevice2 exists; otherwise it keeps the text
      // defined in the layout. defenseMode 0 picks the selected pair of icons, and the
      // width/height test picks the armed or unarmed icon within that pair.
      if (ActivityLiveView_v3.currentDevice2 != null){
        if(ActivityLiveView_v3.defenseMode == 0){
          // The icon shows as armed when either width or height (the two arm states) equals 1.
          if (ActivityLiveView_v3.currentDevice2.width == 1 || ActivityLiveView_v3.currentDevice2.height == 1)
            liveView.defenseLabel.setText(getString(R.string.ifont_lv_defense_selected));
          else
            liveView.defenseLabel.setText(getString(R.string.ifont_lv_non_defense_selected));
        }else{
          // The same arm test as above, choosing between the plain icons when the defense tab is
          // not selected.
          if (ActivityLiveView_v3.currentDevice2.width == 1 || ActivityLiveView_v3.currentDevice2.height == 1)
            liveView.defenseLabel.setText(getString(R.string.ifont_lv_defense));
          else
            liveView.defenseLabel.setText(getString(R.string.ifont_lv_non_defense));
        }
      }

      // The multimedia label switches to its selected icon only when defenseMode is 3.
      liveView.multimediaLayout = (LinearLayout)rootView.findViewById(R.id.ll_lv_multimedia);
      liveView.multimediaLabel = (TextView)rootView.findViewById(R.id.tv_lv_multimedia);
      liveView.multimediaLabel.setTypeface(ActivityMain.iconFont);
      if (ActivityLiveView_v3.defenseMode == 3)
        liveView.multimediaLabel.setText(getString(R.string.ifont_lv_multimedia_selected));
      else
        liveView.multimediaLabel.setText(getString(R.string.ifont_lv_multimedia));

      // The health label is selected when defenseMode is 4.
      liveView.healthLayout = (LinearLayout)rootView.findViewById(R.id.ll_lv_health);
      liveView.healthLabel = (TextView)rootView.findViewById(R.id.tv_lv_health);
      liveView.healthLabel.setTypeface(ActivityMain.iconFont);
      if (ActivityLiveView_v3.defenseMode == 4)
        liveView.healthLabel.setText(getString(R.string.ifont_lv_health_selected));
      else
        liveView.healthLabel.setText(getString(R.string.ifont_lv_health));

      // The health and appliance tabs are forced visible.
      liveView.healthLayout.setVisibility(View.VISIBLE);

      // The scene, switch and appliance layouts are made clickable explicitly. The multimedia,
      // health and defense layouts become clickable through setOnClickListener below, which also
      // sets a view clickable.
      liveView.sceneLayout = (LinearLayout)rootView.findViewById(R.id.ll_lv_scene);
      liveView.sceneLayout.setClickable(true);
      liveView.sceneLabel = (TextView)rootView.findViewById(R.id.tv_lv_scene);
      liveView.sceneLabel.setTypeface(ActivityMain.iconFont);
      if(ActivityLiveView_v3.defenseMode == 5)
        liveView.sceneLabel.setText(getString(R.string.ifont_lv_scene_selected));
      else
        liveView.sceneLabel.setText(getString(R.string.ifont_lv_scene));

      // The switch tab is selected when defenseMode is 1.
      liveView.switchLayout = (LinearLayout)rootView.findViewById(R.id.ll_lv_switch);
      liveView.switchLayout.setClickable(true);
      liveView.switchLabel = (TextView)rootView.findViewById(R.id.tv_lv_switch);
      liveView.switchLabel.setTypeface(ActivityMain.iconFont);
      if (ActivityLiveView_v3.defenseMode == 1)
        liveView.switchLabel.setText(getString(R.string.ifont_lv_switch_selected));
      else
        liveView.switchLabel.setText(getString(R.string.ifont_lv_switch));

      // The appliance tab is selected when defenseMode is 2.
      liveView.applianceLayout = (LinearLayout)rootView.findViewById(R.id.ll_lv_appliance);
      liveView.applianceLayout.setClickable(true);
      liveView.applianceLabel = (TextView)rootView.findViewById(R.id.tv_lv_appliance);
      liveView.applianceLabel.setTypeface(ActivityMain.iconFont);
      if (ActivityLiveView_v3.defenseMode == 2)
        liveView.applianceLabel.setText(getString(R.string.ifont_lv_appliance_selected));
      else
        liveView.applianceLabel.setText(getString(R.string.ifont_lv_appliance));

      liveView.applianceLayout.setVisibility(View.VISIBLE);

      // Each tab layout gets its own listener from the activity, attached after all the labels are
      // set.
      liveView.multimediaLayout.setOnClickListener(liveView.multimediaClickListener);
      liveView.healthLayout.setOnClickListener(liveView.healthClickListener);
      liveView.defenseLayout.setOnClickListener(liveView.defenseClickListener);
      liveView.sceneLayout.setOnClickListener(liveView.sceneTabClickListener);
      liveView.applianceLayout.setOnClickListener(liveView.applianceClickListener);
      liveView.switchLayout.setOnClickListener(liveView.switchClickListener);

      // The nested pager is stored on the activity, and its adapter is built with getFragmentManager().
      // It keeps no state of its own: its saved state would name control pages that a later tab
      // change or page rebuild has already removed from the shared fragment manager.
      liveView.devicePager = (ViewPager)rootView.findViewById(R.id.ctrl_pager);
      liveView.devicePager.setSaveEnabled(false);
      // A new ControlPagerAdapter is built on every creation of this page's view, replacing the
      // activity's previous devicePagerAdapter.
      liveView.devicePagerAdapter = new ControlPagerAdapter(this.liveView, getFragmentManager());
      // defenseMode maps to layoutModeQuad as follows: 0 to 4, 1 to 4, 2 to 3, 3 to 2, 4 to 2, 5
      // to 3, and any other value to 0. For example, the scene tab (5) sets 3.
      if(ActivityLiveView_v3.defenseMode == 0)
        ActivityLiveView_v3.layoutModeQuad = 4;
      else if(ActivityLiveView_v3.defenseMode == 5)
        ActivityLiveView_v3.layoutModeQuad = 3;
      else if(ActivityLiveView_v3.defenseMode == 3)
        ActivityLiveView_v3.layoutModeQuad = 2;
      else if(ActivityLiveView_v3.defenseMode == 2)
        ActivityLiveView_v3.layoutModeQuad = 3;
      else if(ActivityLiveView_v3.defenseMode == 1)
        ActivityLiveView_v3.layoutModeQuad = 4;
      else if(ActivityLiveView_v3.defenseMode == 4)
        ActivityLiveView_v3.layoutModeQuad = 2;
      else
        ActivityLiveView_v3.layoutModeQuad = 0;
      // layoutModeQuad is already set when the adapter is refreshed and before it is attached.
      liveView.devicePagerAdapter.notifyDataSetChanged();
      // The nested pager shares the activity's fragment manager, so its pages are added once the
      // outer pager's transaction that adds this page has run, unless the screen closed meanwhile.
      final ViewPager pager = liveView.devicePager;
      final ControlPagerAdapter pagerAdapter = liveView.devicePagerAdapter;
      // pager and pagerAdapter are captured as finals. The posted task therefore attaches the
      // adapter built by this call, even if a newer build has replaced liveView.devicePagerAdapter
      // before the task runs.
      pager.post(new Runnable() {
        public void run() {
          if (liveView.isFinishing()) {
            return;
          }
          // setCurrentItem(0) returns the nested pager to its first control page every time the
          // tab page is rebuilt.
          pager.setAdapter(pagerAdapter);
          pager.setCurrentItem(0);
        }
      });

      return rootView;
    // Alarm-device list page, with AlarmZoneAdapter4 stored in alarmZoneAdapter and a title taken
    // from getString.
    case 1000:
      Log.i("myObjectFragment","AUTH_AV_IO_Proto.ESD_ALM_DEVICE");
      rootView = inflater.inflate(R.layout.listview, container, false);
      this.liveView.itemListView = (ListView)rootView.findViewById(R.id.list_view);

      tv_title = (TextView)rootView.findViewById(R.id.tv_list_name);
      if (tv_title != null)
        tv_title.setText(getString(R.string.txt_alarm_dev_list));
      this.liveView.alarmZoneAdapter = null;
      this.liveView.alarmZoneAdapter = new AlarmZoneAdapter4(this.liveView, getActivity().getApplicationContext());
      this.liveView.itemListView.setAdapter(this.liveView.alarmZoneAdapter);
      return rootView;

    // Unrecognised type codes are logged with the code and get the ac_v3 layout. No control on it
    // is looked up, tagged or bound here, and no activity field is changed.
    default:
      Log.i("myObjectFragment","func:"+this.liveView.pageObjects[bundle.getInt("object1")][0]);
      rootView = inflater.inflate(R.layout.ac_v3, container, false);
      return rootView;
    }
    // Reached only by case 7, whose break lands here; every other case and the default return from
    // inside the switch.
    return rootView;
  }
}
