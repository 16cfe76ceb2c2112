/*
 * Empty interface with no members; implementing it adds only the type itself.
 */
package gov.df.fap.api.dictionary.interfaces;

public interface IDictionary {
}
