/*
 * Immutable value pairing a required usageToken with an optional visiblePrint, read through the
 * LicensePlateUsageJson getters under matching JSON names. Both the constructor and the Builder's
 * setUsageToken reject a null token. visiblePrint may be null everywhere, and equals, hashCode and
 * toString all allow for that.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_LicensePlateUsageJson extends LicensePlateUsageJson
{

    private final String usageToken;
    /**
     * The only nullable property here; each method below accepts null for it.
     */
    private final String visiblePrint;

    $$AutoValue_LicensePlateUsageJson(
            String usageToken,
            String visiblePrint)
    {
        if ( usageToken == null )
        {
            throw new NullPointerException( "Null usageToken" );
        }
        this.usageToken = usageToken;
        this.visiblePrint = visiblePrint;
    }

    @SerializedName( "usageToken" )
    @Override
    public String getUsageToken()
    {
        return usageToken;
    }

    @SerializedName( "visiblePrint" )
    @Override
    public String getVisiblePrint()
    {
        return visiblePrint;
    }

    @Override
    public String toString()
    {
        return "LicensePlateUsageJson{"
                + "usageToken=" + usageToken + ", "
                + "visiblePrint=" + visiblePrint
                + "}";
    }

    @Override
    public boolean equals( Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( o instanceof LicensePlateUsageJson )
        {
            LicensePlateUsageJson that = (LicensePlateUsageJson) o;
            // usageToken is never null on this side, so it is compared directly. visiblePrint is
            // compared null-aware: two nulls match, and null never equals a non-null string.
            return ( this.usageToken.equals( that.getUsageToken() ) )
                    && ( ( this.visiblePrint == null ) ? ( that.getVisiblePrint() == null ) : this.visiblePrint.equals( that.getVisiblePrint() ) );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= usageToken.hashCode();
        h$ *= 1000003;
        // A null visiblePrint contributes 0, which keeps hashCode consistent with the null-aware
        // equals.
        h$ ^= ( visiblePrint == null ) ? 0 : visiblePrint.hashCode();
        return h$;
    }

    static class Builder extends LicensePlateUsageJson.Builder
    {
        private String usageToken;
        private String visiblePrint;

        Builder()
        {
        }

        @Override
        public LicensePlateUsageJson.Builder setUsageToken( String usageToken )
        {
            if ( usageToken == null )
            {
                throw new NullPointerException( "Null usageToken" );
            }
            this.usageToken = usageToken;
            return this;
        }

        @Override
        public LicensePlateUsageJson.Builder setVisiblePrint( String visiblePrint )
        {
            this.visiblePrint = visiblePrint;
            return this;
        }

        @Override
        public LicensePlateUsageJson build()
        {
            // visiblePrint is not checked, so a builder with only a token set builds fine. Without
            // a token, build throws with "Missing required properties: usageToken".
            String missing = "";
            if ( this.usageToken == null )
            {
                missing += " usageToken";
            }
            if ( !missing.isEmpty() )
            {
                throw new IllegalStateException( "Missing required properties:" + missing );
            }
            return new AutoValue_LicensePlateUsageJson(
                    this.usageToken,
                    this.visiblePrint );
        }
    }

}
