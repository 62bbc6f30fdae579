/*
 * Prints help text only when the license manager reports no installed license. It shows the
 * product name and key and the machine's core count, builds an evaluation-request URL from those
 * same values, and points the user to the install-license command.
 */
package io.toro.integrate.cli;

import static org.jline.utils.AttributedStyle.BOLD;

import com.prisafen.licensing.License;
import com.prisafen.licensing.LicenseManager;

import okhttp3.HttpUrl;

import org.jline.utils.AttributedStringBuilder;

final class LicenseHelpProvider implements HelpProvider {
	private final LicenseManager licenseManager;

	LicenseHelpProvider(LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}

	@Override
	public void print(AttributedStringBuilder out) {
		License license = licenseManager.getLicense();
		// An installed license means nothing is appended and the builder is left unchanged.
		if (license != null) {
			return;
		}
		// The core count is read once, so the printed count and the URL's cores parameter always
		// match.
		int cores = Runtime.getRuntime().availableProcessors();
		out.append("------------------------------------------------------------\n");
		out.append("Looks like a license is not yet installed in this machine.\n");
		out.append("\tProduct: ").append(licenseManager.getProduct().getName(), BOLD)
		.append(" - ").append(licenseManager.getProductKey(), BOLD).append('\n');
		out.append("\tCores: ").append(cores + "", BOLD).append('\n');
		out.append("You may request for an evaluation license here: ");
		// HttpUrl.Builder percent-encodes query values, so product names with spaces still give a
		// valid link; for example, 8 cores gives cores=8.
		HttpUrl url = new HttpUrl.Builder()
			.scheme("https")
			.host("license-portal.example")
			.addPathSegment("getlicense")
			.addQueryParameter("product", licenseManager.getProduct().getName())
			.addQueryParameter("productkey", licenseManager.getProductKey())
			.addQueryParameter("cores", cores + "")
			.build();
		out.append(url.toString(), BOLD).append('\n');
		out.append("Copy the generated license from the browser to the ").
		append("install-license", BOLD).append(" command's ").append("--license", BOLD).append(" parameter to install it in this machine.");
		out.append('\n');
	}

}
