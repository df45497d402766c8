/*
 * Groups the result codes and the listener interfaces that the business classes use to report
 * progress and outcomes.
 */
package com.soldenor.mlplayer.business;

public class IMCommon
{
	//数据初始化结果
	public class TResult
	{
		/**
		 * ESuccess is 0 and the account and session errors are negative. Not every negative number
		 * is used: -2, -5 to -9 and -11 are missing.
		 */
		public final static int ESuccess = 0, EUnknownError = -1, EVersionError = -3, EKicked = -4;
		public final static int EUserOrPassError = -10, EDuplicaterating = -14, EUserdisabled = -13, EUserusing = -12;
		/**
		 * Network and format outcomes are positive, from 1 to 8, so they can be told apart from
		 * success (0) and from the negative errors.
		 */
		public final static int ENetDisconnect = 1, ENetTimeout = 2, EPartialContent = 3, ENothing = 4;
		
		public final static int ENotSupportFormat = 5, EUnknownFormat = 6, EProtocolFormatError = 7, ENotSupportOffline = 8;
	}
	
	public static interface IMSimpleResultListener
	{
		void OnRequestFinish(int result);
	}
	
	public static interface IMUpdateDataListener
	{
		/**
		 * The progress value is a percentage, and the finish call carries a result code, such as a
		 * TResult constant.
		 */
		void OnUpdateDataProgress(int percent);
		void OnUpdateDataFinish(int result);
	}
	
	public static interface IMLoginListener
	{
		void OnLogin( int resultCode, int subResultCode );
	}
	
	public static interface IMGetImageListener
	{
		void OnFinish( int resultCode, int id );
	}
	
	public static interface IMRatingListener
	{
		void OnRating( int resultCode, int sublayout ); 
	}
}
