package io.rong.imlib;

/**
 * Stand-in for RongCloud IMLib 1.x RongIMClient, written for this project.
 * Holds only the nested types the app uses (user info, callbacks, conversation type).
 */
public class RongIMClient {

	/** 会话类型 */
	public enum ConversationType {
		PRIVATE, CUSTOMER_SERVICE
	}

	/** 用户信息 */
	public static class UserInfo {
		private final String userId;
		private final String name;
		private final String portraitUri;

		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
			this.portraitUri = portraitUri;
		}

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

		public String getPortraitUri() {
			return portraitUri;
		}
	}

	/** 连接回调 */
	public interface ConnectCallback {
		enum ErrorCode {
			TOKEN_INCORRECT
		}

		void onSuccess(String userId);

		void onError(ErrorCode errorCode);
	}

	/** 发送消息回调 */
	public interface SendMessageCallback {
		enum ErrorCode {
			UNKNOWN
		}

		void onSuccess(int messageId);

		void onProgress(int messageId, int percent);

		void onError(int messageId, ErrorCode errorCode);
	}

	/** 会话 */
	public static class Conversation {
		private final String senderUserName;
		private final long sentTime;

		public Conversation(String senderUserName, long sentTime) {
			this.senderUserName = senderUserName;
			this.sentTime = sentTime;
		}

		public String getSenderUserName() {
			return senderUserName;
		}

		public long getSentTime() {
			return sentTime;
		}
	}
}
