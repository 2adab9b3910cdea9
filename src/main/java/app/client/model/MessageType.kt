/*
 * The app.client.b2 message types under this package; one enum, two names.
 */
package app.client.model

typealias MessageType = app.client.b2.MessageType
