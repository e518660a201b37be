/*
 * Enumerates seven module kinds visible only within this package.
 */
package veltezo.frm.tools;

enum Modules {
	entity,sqlmap,dao,action,js,html,service
}
