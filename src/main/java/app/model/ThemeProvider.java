/*
 * Chooses theme configurations by platform version and reports whether the current configuration
 * is in night mode; the SYSTEM option is offered only on API 28 and above.
 */
package app.model;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeProvider {

	public ThemeProvider(DefaultConstructorMarker marker) {
	}

	public final List<AppConfig> getAll() {
		List<AppConfig> themeConfigList = new ArrayList<>();

		themeConfigList.add(AppConfig.LIGHT);
		themeConfigList.add(AppConfig.DARK);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			themeConfigList.add(AppConfig.SYSTEM);
		}

		return themeConfigList;
	}

	/**
	 * An unknown id falls back to SYSTEM on API 28 and above and to LIGHT below it, so a known id
	 * returns its own constant and an unknown one returns one of these two.
	 */
	public final AppConfig get(int id){
		AppConfig config = (AppConfig) AppConfig.byId.get(id);

		if (config == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				return AppConfig.SYSTEM;
			}
			return AppConfig.LIGHT;
		}

		return config;
	}

	public final boolean isNightMode(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();

		int mask = Configuration.UI_MODE_NIGHT_MASK;
		int uiMode = configuration.uiMode;

		// Only the night bits of uiMode count, so UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED both
		// give false.
		return (uiMode & mask) == Configuration.UI_MODE_NIGHT_YES;
	}
}
