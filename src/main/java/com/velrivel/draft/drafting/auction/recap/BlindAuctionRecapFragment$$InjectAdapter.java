/*
 * Connects the blind auction recap fragment to a Dagger 1 object graph. attach asks the linker for
 * the data manager, the user and the base fragment's members binding, and getDependencies reports
 * all three as member-injection needs. get builds a fragment and fills it through injectMembers.
 * attach must run before get or injectMembers, since the three binding fields stay null until
 * then.
 */
package com.velrivel.draft.drafting.auction.recap;

import com.velrivel.draft.drafting.BaseRecapFragment;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("unused") public final class BlindAuctionRecapFragment$$InjectAdapter extends Binding<BlindAuctionRecapFragment> {
	private Binding<DraftsDataManager> draftsDataManager;
	private Binding<User> user;
	private Binding<BaseRecapFragment> supertype;

	public BlindAuctionRecapFragment$$InjectAdapter() {
		// The false flag marks the binding as not a singleton, so each get call makes a new
		// fragment.
		super("com.velrivel.draft.drafting.auction.recap.BlindAuctionRecapFragment", "members/com.velrivel.draft.drafting.auction.recap.BlindAuctionRecapFragment", false, BlindAuctionRecapFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		draftsDataManager = (Binding<DraftsDataManager>)linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", BlindAuctionRecapFragment.class, getClass().getClassLoader());
		user = (Binding<User>)linker.requestBinding("com.velrivel.draft.models.User", BlindAuctionRecapFragment.class, getClass().getClassLoader());
		// The members/ key asks for the superclass's field injector, not a provider, and the
		// trailing false lets that class have no injected fields of its own.
		supertype = (Binding<BaseRecapFragment>)linker.requestBinding("members/com.velrivel.draft.drafting.BaseRecapFragment", BlindAuctionRecapFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(draftsDataManager);
		injectMembersBindings.add(user);
		injectMembersBindings.add(supertype);
	}

	@Override
	public BlindAuctionRecapFragment get() {
		BlindAuctionRecapFragment result = new BlindAuctionRecapFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(BlindAuctionRecapFragment object) {
		object.draftsDataManager = draftsDataManager.get();
		object.user = user.get();
		// The subclass fields are set first, then the base fragment's injected fields.
		supertype.injectMembers(object);
	}
}
