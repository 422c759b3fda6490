/*
 * Turns a period code from 0 to 3 into either a start date or a lowercase display label. Codes 0,
 * 1, 2 and 3 mean one day, one week, one month and one year back.
 */
package com.solvano.githubstars.utils;

import android.content.Context;
import android.content.res.Resources;

import com.solvano.githubstars.R;

import org.joda.time.DateTime;

public class PeriodHelper {

    public static String getPeriodDate(int period) {
        // The date is counted back from the current moment in the default time zone and formatted
        // as year-month-day; for example, code 1 gives the date seven days ago.
        DateTime date = new DateTime();
        switch (period) {
            case 0:
                return date.minusDays(1).toString("yyyy-MM-dd");

            case 1:
                return date.minusDays(7).toString("yyyy-MM-dd");

            case 2:
                return date.minusMonths(1).toString("yyyy-MM-dd");

            case 3:
                return date.minusYears(1).toString("yyyy-MM-dd");
        }
        // Codes outside 0 to 3 give an empty string rather than an error.
        return "";
    }

    public static String getPeriodLabel(Context context, int period) {
        Resources resources = context.getResources();
        switch (period) {
            case 0:
                return resources.getString(R.string.period_today).toLowerCase();

            case 1:
                return resources.getString(R.string.period_this_week).toLowerCase();

            case 2:
                return resources.getString(R.string.period_this_month).toLowerCase();

            case 3:
                return resources.getString(R.string.period_this_year).toLowerCase();
        }
        return "";
    }
}
