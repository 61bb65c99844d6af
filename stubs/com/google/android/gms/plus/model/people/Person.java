// Stand-in for Google Play services (sign-in), which this build cannot have: see README.
package com.google.android.gms.plus.model.people;

import android.accounts.Account;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The player of a Google account: named by the account, with an id that the account name fixes. */
public class Person {

	private final Account account;

	public Person(Account account) {
		this.account = account;
	}

	public String getDisplayName() {
		return account.name.split("@")[0];
	}

	public String getId() {
		return UUID.nameUUIDFromBytes(account.name.getBytes(StandardCharsets.UTF_8)).toString();
	}

	public String getUrl() {
		return null;
	}
}
