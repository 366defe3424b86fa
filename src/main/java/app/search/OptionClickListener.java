/*
 * Row click handler shared by IconListAdapter and PicTextAdapter; the constructor chosen sets type
 * to 0 or 1 and stores the holder. For icon rows it opens SettingsActivity with the name of the
 * clicked mode. For picture-text rows it maps the clicked entry's icon file name to an action on
 * the diyModeSettings activity: add one kind of widget, or pick or reset the background. After an
 * add or reset it refreshes the preview and closes the add dialog. Nothing happens while the
 * owning adapter's listener is null.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.ModeHost;
import app.ui.PreferenceClickListener;

import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;
import pink.left.l_clock.defaultModeActivity;
import pink.left.l_clock.diyModeSettings;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * 0 means target holds an IconViewHolder; any other value is handled as a PicTextViewHolder,
     * and the casts below rely on that pairing.
     */
    public final int type;
    public final Object target;

    public OptionClickListener(IconListAdapter.IconViewHolder holder) {
        this.type = 0;
        this.target = holder;
    }

    public OptionClickListener(PicTextAdapter.PicTextViewHolder holder) {
        this.type = 1;
        this.target = holder;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: { // IconListAdapter
                IconListAdapter.IconViewHolder holder = (IconListAdapter.IconViewHolder) target;
                // Looked up on each click, so a listener set on the adapter after this holder was
                // created still takes effect.
                IconListAdapter.SelectionListener listener = holder.getAdapter().listener;
                if (listener != null) {
                    // The holder's position from its last bind is used as an index into the
                    // activity's own items list, so that list has to line up with the adapter's
                    // rows.
                    int position = holder.position;
                    // The adapter's listener has to be a ModeHost, which exposes the activity that
                    // owns the mode list.
                    defaultModeActivity activity = ((ModeHost) listener).activity;
                    String name = activity.items.get(position).name;
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    // SettingsActivity receives the chosen mode under the extra key "name".
                    intent.putExtra("name", name);
                    activity.startActivity(intent);
                }
                break;
            }
            default: { // PicTextAdapter
                PicTextAdapter.PicTextViewHolder holder = (PicTextAdapter.PicTextViewHolder) target;
                PicTextAdapter.PicTextListener listener = holder.getAdapter().listener;
                if (listener != null) {
                    int position = holder.position;
                    // Here the adapter's listener has to be a PreferenceClickListener whose target
                    // is the settings activity.
                    diyModeSettings settings = (diyModeSettings) ((PreferenceClickListener) listener).target;
                    // The icon file name chooses the action. It is read from settings.diyItems
                    // rather than the adapter's items, so both lists need the same order.
                    String filename = settings.diyItems.get(position).iconAsset;

                    // Each widget may only be added once; a second attempt shows a warning
                    boolean alreadyAdded = false;
                    // Each widget case follows one pattern: it copies that widget's added flag and
                    // calls its add method with its widget only while the flag is false.
                    switch (filename) {
                        case "twitter.svg":
                            alreadyAdded = settings.twitterAdded;
                            if (!alreadyAdded) {
                                settings.addTwitter(settings.twitterWidget);
                            }
                            break;
                        // Picking a picture hands off to the image picker and returns at once, so
                        // neither the duplicate check nor the preview refresh runs for it.
                        case "picture.svg":
                            settings.pickImageLauncher.launch("image/*");
                            settings.addDialog.dismiss();
                            return;
                        case "ns.svg":
                            alreadyAdded = settings.nsAdded;
                            if (!alreadyAdded) {
                                settings.addNs(settings.nsWidget);
                            }
                            break;
                        case "neteasecloudmusic.svg":
                            alreadyAdded = settings.neteaseAdded;
                            if (!alreadyAdded) {
                                settings.addNetease(settings.neteaseWidget);
                            }
                            break;
                        case "time_round.svg":
                            alreadyAdded = settings.timeAdded;
                            if (!alreadyAdded) {
                                settings.addTime(settings.timeWidget);
                            }
                            break;
                        case "daysgone.svg":
                            alreadyAdded = settings.daysGoneAdded;
                            if (!alreadyAdded) {
                                settings.addDaysGone(settings.daysGoneWidget);
                            }
                            break;
                        case "youtube.svg":
                            alreadyAdded = settings.youtubeAdded;
                            if (!alreadyAdded) {
                                settings.addYoutube(settings.youtubeWidget);
                            }
                            break;
                        case "yearprogress.svg":
                            alreadyAdded = settings.yearProgressAdded;
                            if (!alreadyAdded) {
                                settings.addYearProgress(settings.yearProgressWidget);
                            }
                            break;
                        case "tomato.svg":
                            alreadyAdded = settings.tomatoAdded;
                            if (!alreadyAdded) {
                                settings.addTomato(settings.tomatoWidget);
                            }
                            break;
                        case "sspai.svg":
                            alreadyAdded = settings.sspaiAdded;
                            if (!alreadyAdded) {
                                settings.addSspai(settings.sspaiWidget);
                            }
                            break;
                        case "bilibili.svg":
                            alreadyAdded = settings.bilibiliAdded;
                            if (!alreadyAdded) {
                                settings.addBilibili(settings.bilibiliWidget);
                            }
                            break;
                        case "countdown.svg":
                            alreadyAdded = settings.countdownAdded;
                            if (!alreadyAdded) {
                                settings.addCountdown(settings.countdownWidget);
                            }
                            break;
                        case "steam.svg":
                            alreadyAdded = settings.steamAdded;
                            if (!alreadyAdded) {
                                settings.addSteam(settings.steamWidget);
                            }
                            break;
                        case "zhihu.svg":
                            alreadyAdded = settings.zhihuAdded;
                            if (!alreadyAdded) {
                                settings.addZhihu(settings.zhihuWidget);
                            }
                            break;
                        case "weibo.svg":
                            alreadyAdded = settings.weiboAdded;
                            if (!alreadyAdded) {
                                settings.addWeibo(settings.weiboWidget);
                            }
                            break;
                        case "emoticon.svg":
                            alreadyAdded = settings.emoticonAdded;
                            if (!alreadyAdded) {
                                settings.addEmoticon(settings.emoticonWidget);
                            }
                            break;
                        case "delete.svg":
                            // Reset to the default background ("1") and remove the stored image
                            settings.backgroundView.setBackgroundResource(R.drawable.mode_choose_bg);
                            // "1" marks the built-in background, which has no file; any other
                            // value is treated as the name of a stored file and deleted.
                            if (!settings.backgroundFile.equals("1")) {
                                settings.deleteFile(settings.backgroundFile);
                            }
                            settings.backgroundFile = "1";
                            break;
                        case "coolapk.svg":
                            alreadyAdded = settings.coolapkAdded;
                            if (!alreadyAdded) {
                                settings.addCoolapk(settings.coolapkWidget);
                            }
                            break;
                        // Any file name not listed above falls through to the extra widget.
                        default:
                            alreadyAdded = settings.extraAdded;
                            if (!alreadyAdded) {
                                settings.addExtra(settings.extraWidget);
                            }
                            break;
                    }

                    // On a duplicate the dialog stays open and the preview is left as it was. The
                    // delete case never sets alreadyAdded, so it always reaches the refresh.
                    if (alreadyAdded) {
                        Toast.makeText(settings, settings.getString(R.string.add_warn), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The refresh runs before the dismiss so the preview shows the widget just
                    // added or the reset background.
                    settings.updatePreview();
                    settings.addDialog.dismiss();
                }
                break;
            }
        }
    }
}
