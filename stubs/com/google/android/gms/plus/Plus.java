// Stand-in for Google Play services (sign-in), which this build cannot have: see README.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

	public static final String API = "Plus.API";
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");
	public static final People PeopleApi = new People();
	public static final Accounts AccountApi = new Accounts();

	public static class People {
		/** The signed-in player, or null when the client is not connected. */
		public Person getCurrentPerson(GoogleApiClient client) {
			return client.isConnected() ? new Person(client.getAccount()) : null;
		}
	}

	public static class Accounts {
		public String getAccountName(GoogleApiClient client) {
			return client.isConnected() ? client.getAccount().name : null;
		}

		public void clearDefaultAccount(GoogleApiClient client) {
			client.disconnect();
		}

		public void revokeAccessAndDisconnect(GoogleApiClient client) {
			// Only disconnects, whereas Play services also revokes the app's granted access.
			client.disconnect();
		}
	}
}
