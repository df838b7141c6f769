/*
 * Decides when to ask the user to rate the app and shows that request. shouldPromptRating runs
 * once per launch, counting launches and keeping the first-launch time in the private "apprater"
 * preferences. After at least 7 launches and 3 days it calls showRatingDialog. The dialog's
 * buttons write the "dontshowagain" flag through the editor passed in, which stops later prompts.
 */
package app.animals;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.selrovel.animalzone.R;

public class AppRater {

    /**
     * Returns true only when it has just shown the dialog. Example: a 7th launch 4 days after the
     * first shows it; a 7th launch on day one commits a count of 7 and returns false.
     */
    public static boolean shouldPromptRating(final Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);

        // Dont show again if flag is true
        if (prefs.getBoolean("dontshowagain", false)) {
            // Once the user has rated or declined, this returns before counting, so the launch
            // count stops growing.
            return false;
        }

        long DAYS_UNTIL_PROMPT=3;
        int LAUNCHES_UNTIL_PROMPT=7;

        SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Check for conditions
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // 3 days is 259,200,000 ms, computed in long because DAYS_UNTIL_PROMPT is a long. On
            // this path the editor is not committed here, so the new count and first-launch time
            // are saved only if Rate It or No thanks commits them.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRatingDialog(mContext, editor);
                return true;
            }
        }
        editor.commit();
        return false;
    }

    public static void showRatingDialog(final Context context,
                                        final SharedPreferences.Editor editor) {
        String APP_TITLE = context.getResources().getString(R.string.app_name);
        final String APP_PACKAGE_NAME = context.getPackageName();
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(R.drawable.icon);
        dialog.setTitle("Rate \"" + APP_TITLE + "\"");
        dialog.setMessage("If you enjoy using " + APP_TITLE
                + ", please take a moment to rate it. Thanks for your support!");
        dialog.setPositiveButton("Rate It", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + APP_PACKAGE_NAME));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app is installed to open the page.
                }
                dialog.dismiss();
                // editor may be null, in which case the user's choice is not stored.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
            }
        });
        dialog.setNegativeButton("No, thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setNeutralButton("Remind later",
                new DialogInterface.OnClickListener() {
                    // Remind later stores nothing, so the next launch that still meets both limits
                    // prompts again.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Cancelable, so the back key closes the dialog and, like Remind later, saves nothing.
        dialog.setCancelable(true);
        dialog.create().show();
    }}
