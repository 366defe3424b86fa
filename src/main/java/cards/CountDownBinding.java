package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

import pink.left.l_clock.R;
import util.ViewFinder;

/**
 * View binding of the Bilibili detail card (layout bilibili_detail): the account line with its
 * avatar, the latest video's banner and the text fields the account fetch fills. infoTextN shows
 * element N of that fetch's result; elements 1 and 8 are the image addresses and have no text view.
 */
public final class CountDownBinding {
  /** The inflated root, the same object getRoot() returns. */
  @NonNull
  public final RelativeLayout root;

  /** The card content, faded in and out by the screen. */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView infoText0;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  @NonNull
  public final TextView infoText4;

  @NonNull
  public final TextView infoText5;

  @NonNull
  public final TextView infoText6;

  @NonNull
  public final TextView infoText7;

  @NonNull
  public final TextView infoText9;

  @NonNull
  public final TextView infoText10;

  @NonNull
  public final TextView infoText11;

  @NonNull
  public final TextView infoText12;

  @NonNull
  public final TextView infoText13;

  @NonNull
  public final TextView infoText14;

  @NonNull
  public final TextView infoText15;

  private CountDownBinding(@NonNull View rootView) {
    this.root = (RelativeLayout) rootView;
    this.container = (RelativeLayout) require(rootView, R.id.bili_container);
    this.avatarImage = (CircleImageView) require(rootView, R.id.bili_avatar);
    this.bannerImage = (ImageView) require(rootView, R.id.bili_banner);
    this.infoText0 = (TextView) require(rootView, R.id.bili_info_0);
    this.infoText2 = (TextView) require(rootView, R.id.bili_info_2);
    this.infoText3 = (TextView) require(rootView, R.id.bili_info_3);
    this.infoText4 = (TextView) require(rootView, R.id.bili_info_4);
    this.infoText5 = (TextView) require(rootView, R.id.bili_info_5);
    this.infoText6 = (TextView) require(rootView, R.id.bili_info_6);
    this.infoText7 = (TextView) require(rootView, R.id.bili_info_7);
    this.infoText9 = (TextView) require(rootView, R.id.bili_info_9);
    this.infoText10 = (TextView) require(rootView, R.id.bili_info_10);
    this.infoText11 = (TextView) require(rootView, R.id.bili_info_11);
    this.infoText12 = (TextView) require(rootView, R.id.bili_info_12);
    this.infoText13 = (TextView) require(rootView, R.id.bili_info_13);
    this.infoText14 = (TextView) require(rootView, R.id.bili_info_14);
    this.infoText15 = (TextView) require(rootView, R.id.bili_info_15);
  }

  /** Detached; the caller adds getRoot() to a container. */
  @NonNull
  public static CountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return new CountDownBinding(inflater.inflate(R.layout.bilibili_detail, null, false));
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /** Throws NullPointerException naming the id when the layout lacks it. */
  private static View require(View rootView, int id) {
    View view = ViewFinder.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
