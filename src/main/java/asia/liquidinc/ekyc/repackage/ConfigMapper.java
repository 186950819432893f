package asia.liquidinc.ekyc.repackage;

public class ConfigMapper {

	/**
	 * Copies fields one by one into a new DocumentConfig. Reference fields such as options end up
	 * shared with the source, not cloned.
	 */
	public static DocumentConfig mapConfig(IdDocument config) {

		final DocumentConfig temp = new DocumentConfig(config.type);
		temp.name = config.name;
		temp.label = config.label;
		temp.description = config.description;
		temp.guide = config.guide;
		temp.hint = config.hint;
		temp.notice = config.notice;
		temp.caption = config.caption;
		temp.summary = config.summary;
		temp.detail = config.detail;
		temp.footer = config.footer;
		temp.header = config.header;
		temp.icon = config.icon;
		temp.image = config.image;
		temp.sample = config.sample;
		temp.format = config.format;
		temp.mode = config.mode;
		temp.options = config.options;

		return temp;

	}

}
