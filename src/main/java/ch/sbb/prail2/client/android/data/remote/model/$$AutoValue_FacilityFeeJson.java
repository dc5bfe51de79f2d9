/*
 * Immutable value holding a facility fee entry: seven weekday flags plus start and end strings,
 * read through the FacilityFeeJson getters under their JSON names. Instances come from the
 * constructor, which rejects a null start or end. They can also come from the nested Builder,
 * which requires all nine properties before build creates an AutoValue_FacilityFeeJson. equals,
 * hashCode and toString cover all nine properties. equals reads the other object through its
 * getters, so it works against any FacilityFeeJson.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_FacilityFeeJson extends FacilityFeeJson
{

	/**
	 * The flags are primitives, so they can never be null and need no check.
	 */
	private final boolean monday;
	private final boolean tuesday;
	private final boolean wednesday;
	private final boolean thursday;
	private final boolean friday;
	private final boolean saturday;
	private final boolean sunday;
	private final String start;
	private final String end;

	/**
	 * Throws NullPointerException naming the field when start or end is null. The flags are stored
	 * as given.
	 */
	$$AutoValue_FacilityFeeJson(
			boolean monday,
			boolean tuesday,
			boolean wednesday,
			boolean thursday,
			boolean friday,
			boolean saturday,
			boolean sunday,
			String start,
			String end)
	{
		this.monday = monday;
		this.tuesday = tuesday;
		this.wednesday = wednesday;
		this.thursday = thursday;
		this.friday = friday;
		this.saturday = saturday;
		this.sunday = sunday;
		if ( start == null )
		{
			throw new NullPointerException( "Null start" );
		}
		this.start = start;
		if ( end == null )
		{
			throw new NullPointerException( "Null end" );
		}
		this.end = end;
	}

	/**
	 * SerializedName gives the JSON key for each getter's value, and every key here matches its
	 * property name.
	 */
	@SerializedName( "monday" )
	@Override
	public boolean isMonday()
	{
		return monday;
	}

	@SerializedName( "tuesday" )
	@Override
	public boolean isTuesday()
	{
		return tuesday;
	}

	@SerializedName( "wednesday" )
	@Override
	public boolean isWednesday()
	{
		return wednesday;
	}

	@SerializedName( "thursday" )
	@Override
	public boolean isThursday()
	{
		return thursday;
	}

	@SerializedName( "friday" )
	@Override
	public boolean isFriday()
	{
		return friday;
	}

	@SerializedName( "saturday" )
	@Override
	public boolean isSaturday()
	{
		return saturday;
	}

	@SerializedName( "sunday" )
	@Override
	public boolean isSunday()
	{
		return sunday;
	}

	@SerializedName( "start" )
	@Override
	public String getStart()
	{
		return start;
	}

	@SerializedName( "end" )
	@Override
	public String getEnd()
	{
		return end;
	}

	@Override
	public String toString()
	{
		// Prints every property in declaration order, with the strings unquoted.
		return "FacilityFeeJson{"
				+ "monday=" + monday + ", "
				+ "tuesday=" + tuesday + ", "
				+ "wednesday=" + wednesday + ", "
				+ "thursday=" + thursday + ", "
				+ "friday=" + friday + ", "
				+ "saturday=" + saturday + ", "
				+ "sunday=" + sunday + ", "
				+ "start=" + start + ", "
				+ "end=" + end
				+ "}";
	}

	@Override
	public boolean equals( Object o )
	{
		if ( o == this )
		{
			return true;
		}
		if ( o instanceof FacilityFeeJson )
		{
			FacilityFeeJson that = (FacilityFeeJson) o;
			// start and end are never null on this side, so calling equals on them directly cannot
			// throw.
			return ( this.monday == that.isMonday() )
					&& ( this.tuesday == that.isTuesday() )
					&& ( this.wednesday == that.isWednesday() )
					&& ( this.thursday == that.isThursday() )
					&& ( this.friday == that.isFriday() )
					&& ( this.saturday == that.isSaturday() )
					&& ( this.sunday == that.isSunday() )
					&& ( this.start.equals( that.getStart() ) )
					&& ( this.end.equals( that.getEnd() ) );
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Folds in each property by multiplying by 1000003 and XOR-ing its hash. The flags use
		// 1231 and 1237, the values Boolean.hashCode gives for true and false. Example: 1 times
		// 1000003 gives 1000003, then XOR 1231 when monday is true.
		int h$ = 1;
		h$ *= 1000003;
		h$ ^= monday ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= tuesday ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= wednesday ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= thursday ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= friday ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= saturday ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= sunday ? 1231 : 1237;
		h$ *= 1000003;
		h$ ^= start.hashCode();
		h$ *= 1000003;
		h$ ^= end.hashCode();
		return h$;
	}

	static class Builder extends FacilityFeeJson.Builder
	{
		/**
		 * Boxed Booleans start as null so build can tell an unset flag from one set to false.
		 */
		private Boolean monday;
		private Boolean tuesday;
		private Boolean wednesday;
		private Boolean thursday;
		private Boolean friday;
		private Boolean saturday;
		private Boolean sunday;
		private String start;
		private String end;

		Builder()
		{
		}

		@Override
		public FacilityFeeJson.Builder setMonday( boolean monday )
		{
			this.monday = monday;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setTuesday( boolean tuesday )
		{
			this.tuesday = tuesday;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setWednesday( boolean wednesday )
		{
			this.wednesday = wednesday;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setThursday( boolean thursday )
		{
			this.thursday = thursday;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setFriday( boolean friday )
		{
			this.friday = friday;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setSaturday( boolean saturday )
		{
			this.saturday = saturday;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setSunday( boolean sunday )
		{
			this.sunday = sunday;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setStart( String start )
		{
			// Null is rejected when set, not held back until build.
			if ( start == null )
			{
				throw new NullPointerException( "Null start" );
			}
			this.start = start;
			return this;
		}

		@Override
		public FacilityFeeJson.Builder setEnd( String end )
		{
			if ( end == null )
			{
				throw new NullPointerException( "Null end" );
			}
			this.end = end;
			return this;
		}

		@Override
		public FacilityFeeJson build()
		{
			// Collects the names of all unset properties before failing, so one exception lists
			// every gap; leaving sunday and end unset gives "Missing required properties: sunday
			// end".
			String missing = "";
			if ( this.monday == null )
			{
				missing += " monday";
			}
			if ( this.tuesday == null )
			{
				missing += " tuesday";
			}
			if ( this.wednesday == null )
			{
				missing += " wednesday";
			}
			if ( this.thursday == null )
			{
				missing += " thursday";
			}
			if ( this.friday == null )
			{
				missing += " friday";
			}
			if ( this.saturday == null )
			{
				missing += " saturday";
			}
			if ( this.sunday == null )
			{
				missing += " sunday";
			}
			if ( this.start == null )
			{
				missing += " start";
			}
			if ( this.end == null )
			{
				missing += " end";
			}
			if ( !missing.isEmpty() )
			{
				throw new IllegalStateException( "Missing required properties:" + missing );
			}
			// Unboxing the Boolean fields here cannot throw, because every null was caught above.
			return new AutoValue_FacilityFeeJson(
					this.monday,
					this.tuesday,
					this.wednesday,
					this.thursday,
					this.friday,
					this.saturday,
					this.sunday,
					this.start,
					this.end );
		}
	}

}
