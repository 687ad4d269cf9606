/*
 * Resolves the device's location by trying network lookups before falling back to GPS. setLocation
 * runs an AddressTask APN lookup and then a Wi-Fi lookup, both on the caller's thread, and starts
 * an asynchronous GPS attempt only when both give null. The private do_apn and do_wifi helpers
 * form an asynchronous chain of the same kind: each hands off to the next step on a null result,
 * and the chain ends at do_gps. Only the asynchronous paths write coordinates to the "lon" and
 * "lat" settings.
 */
package com.obtenix.chexian.gps;

import android.content.Context;
import android.os.AsyncTask;

import com.obtenix.chexian.gps.GpsTask.GpsData;
import com.obtenix.chexian.gps.IAddressTask.MLocation;
import com.obtenix.chexian.tools.Utils;

public class LocationManager {
	public static MLocation setLocation(Context ctx) {

		MLocation location = null;
		try {
			// type is fixed at 0, so the APN lookup always runs first.
			int type = 0;
			// try apn
			if (type == 0) {
				location = new AddressTask(ctx, 0).doApnPost();
			}

			// try wifi
			if (location == null) {
				location = new AddressTask(ctx, 1).doWifiPost();
			}

			// try gps
			if (location == null) {
				// The GPS result arrives later through the callback and only updates settings, so
				// this call still returns null in that case.
				do_gps(ctx);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if every lookup failed, and also if any step threw: an exception in the APN step
		// skips the Wi-Fi and GPS steps.
		return location;
	}

    /**
     * Runs the APN lookup alone on the calling thread and returns null on failure.
     */
    public static MLocation getApnLocation(Context ctx) {

        MLocation location = null;
        try {

            location = new AddressTask(ctx, 0).doApnPost();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

	private static void do_apn(final Context ctx) {
		new AsyncTask<Void, Void, MLocation>() {
			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected MLocation doInBackground(Void... params) {
				MLocation location = null;
				try {
					location = new AddressTask(ctx, 0).doApnPost();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (location == null)
					return null;
				return location;
			}

			protected void onPostExecute(MLocation location) {
				if (location != null) {
					// A coordinate at or below zero is not stored, but a non-null result still
					// ends the chain here.
					if (location.Latitude > 0 && location.Longitude > 0) {
						Utils.setSettingByString(ctx, "lon",
								location.Longitude + "");
						Utils.setSettingByString(ctx, "lat",
								location.Latitude + "");
					}

				} else {
					// Only a null result moves on to Wi-Fi, which in turn falls back to GPS.
					do_wifi(ctx);
				}
				super.onPostExecute(location);
			};
		}.execute();
	}

	private static void do_gps(final Context ctx) {
		// try gps

		new GpsTask(ctx, new GpsTaskCallBack() {

			@Override
			public void gpsConnectedTimeOut() {

			}

			@Override
			public void gpsConnected(GpsData gpsdata) {
				MLocation location = null;
				try {
					location = new AddressTask(ctx, 2).doGpsPost(
							gpsdata.getLatitude(), gpsdata.getLongitude());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (location != null && location.Latitude > 0
						&& location.Longitude > 0) {
					Utils.setSettingByString(ctx, "lon", location.Longitude
							+ "");
					Utils.setSettingByString(ctx, "lat", location.Latitude + "");
				}

			}
		}, 1000).execute();

	}

	private static void do_wifi(final Context ctx) {
		new AsyncTask<Void, Void, MLocation>() {

			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected MLocation doInBackground(Void... params) {
				MLocation location = null;
				try {
					location = new AddressTask(ctx, 1).doWifiPost();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (location == null)
					return null;
				return location;
			}

			protected void onPostExecute(MLocation location) {
				if (location != null) {
					if (location.Latitude > 0 && location.Longitude > 0) {
						Utils.setSettingByString(ctx, "lon",
								location.Longitude + "");
						Utils.setSettingByString(ctx, "lat",
								location.Latitude + "");
					}
				} else {
					// GPS is the last step, so a Wi-Fi failure ends here.
					do_gps(ctx);
				}
				super.onPostExecute(location);
			};
		}.execute();

	}
}
