/*
 * Given a Name, looks up the functions (kind 0) or the variables (any other kind) that the member
 * scope of the owner class's first supertype contributes, and passes them to owner.collectMembers.
 * A null name or a null scope reports a code to ClassScopeOwner.reportNull and then throws null,
 * which raises a NullPointerException.
 */
package app.valmero;

import app.callbacks.Callback1;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class ScopeMemberLookup implements Callback1 {

	/** 0: functions, otherwise: variables of the first supertype's scope */
	public final int kind;

	public final ClassScopeOwner owner;


	public ScopeMemberLookup(ClassScopeOwner owner, int kind) {
		super();

		this.kind = kind;
		this.owner = owner;
	}


	@Override
	public final Object invoke(Object p1) {
		switch(kind) {
			case 0: {
				Name name = (Name)p1;
				if (name == null) {
					// The function path reports 8 for a null name, the variable path 4; both
					// report 9 for a null scope.
					ClassScopeOwner.reportNull(8);
					throw null;
				}

				ClassScopeOwner owner = this.owner;
				// Only the first supertype the iterator yields is searched; an empty supertype
				// collection makes next() throw NoSuchElementException.
				MemberScope memberScope = ((KotlinType)owner.classDescriptor.getTypeConstructor().getSupertypes().iterator().next())
						.getMemberScope();
				if (memberScope == null) {
					ClassScopeOwner.reportNull(9);
					throw null;
				}

				// The found functions go to collectMembers together with the name, which produces
				// the returned value.
				return owner.collectMembers(name, memberScope.getContributedFunctions(name, NoLookupLocation.FOR_NON_TRACKED_SCOPE));
			}

			default: {
				Name name = (Name)p1;
				if (name == null) {
					ClassScopeOwner.reportNull(4);
					throw null;
				}

				ClassScopeOwner owner = this.owner;
				MemberScope memberScope = ((KotlinType)owner.classDescriptor.getTypeConstructor().getSupertypes().iterator().next())
						.getMemberScope();
				if (memberScope == null) {
					ClassScopeOwner.reportNull(9);
					throw null;
				}

				return owner.collectMembers(name, memberScope.getContributedVariables(name, NoLookupLocation.FOR_NON_TRACKED_SCOPE));
			}
		}
	}
}
