/*
 * A Throwable subclass, so it is checked; its constructor takes an int and keeps no state.
 */
package ralbenia;

class Bonemergerthrows extends Throwable
{
	  Bonemergerthrows(int failedcheck) { }
}
