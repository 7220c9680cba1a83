package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK Platform, written for this project (a named share target).
 */
public class Platform {

	/** 分享参数 */
	public static class ShareParams {
		private String title;

		public void setTitle(String title) {
			this.title = title;
		}
	}

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
