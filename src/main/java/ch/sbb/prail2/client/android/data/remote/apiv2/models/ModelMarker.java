/*
 * Empty final class that declares no fields or methods.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models;

public final class ModelMarker
{
}
