// Stand-in for the linphone SDK (liblinphone 3.x Java API): org.linphone.core.Reason.
package org.linphone.core;

/**
 * Why a call or registration ended or failed.
 */
public enum Reason {
    None, NoResponse, BadCredentials, Declined, NotFound, NotAnswered, Busy, Media, IOError,
    DoNotDisturb, Unauthorized, NotAcceptable, NoMatch, MovedPermanently, Gone,
    TemporarilyUnavailable, AddressIncomplete, NotImplemented, BadGateway, ServerTimeout, Unknown
}
