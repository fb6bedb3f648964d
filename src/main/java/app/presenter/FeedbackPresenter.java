/*
 * Opens the app store page for rating, and builds a feedback email through a share chooser. The
 * email subject is a string resource formatted with the installed version name. Both methods need
 * getActivity() to return an attached activity.
 */
package app.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.core.AppStoreOpener;
import text.TextFormat;
import ee.dalnorix.drararex.R;

public final class FeedbackPresenter extends BaseViewPresenter {

    public void rate() {
        AppStoreOpener.openAppStoreActivity(getActivity());
    }

    public void sendFeedback() {
        String to = getActivity().getString(R.string.str_feedback_to);
        String subject = getActivity().getString(R.string.str_feedback_subject);
        Context context = getActivity();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        // The version name goes into the format specifier of the subject resource.
        subject = String.format(subject, versionName);
        StringBuilder uri = TextFormat.mailtoBuilder(to);
        // Uri.encode percent-encodes the subject, so spaces become %20 and reserved characters
        // cannot break the URI.
        uri.append(Uri.encode(subject));
        String uriString = uri.toString();
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that scheme.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse(uriString));

        Intent emailIntent = Intent.createChooser(i, "Send Feedback");
        try {
            getActivity().startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
