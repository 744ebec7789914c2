/*
 * Empty class that carries no data; only its type distinguishes it.
 */
package com.cynonex.o2o.event.simpleEvent;

public class AccountInfoChangeEvent {
}
