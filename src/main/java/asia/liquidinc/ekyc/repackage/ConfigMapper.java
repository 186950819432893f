package asia.liquidinc.ekyc.repackage;

public class ConfigMapper {

	/**
	 * Copies fields one by one into a new DocumentResult, so decrypting the copy leaves the parsed
	 * document as it was.
	 */
	public static DocumentResult mapConfig(IdDocument config) {

		final DocumentResult temp = new DocumentResult(config.type);
		temp.name = config.name;
		temp.birthday = config.birthday;
		temp.address = config.address;
		temp.idNumber = config.idNumber;
		temp.expireDate = config.expireDate;
		temp.nationality = config.nationality;
		temp.sex = config.sex;
		temp.zipCode = config.zipCode;
		temp.addressPref = config.addressPref;
		temp.addressCity = config.addressCity;
		temp.addressOther = config.addressOther;
		temp.residentStatus = config.residentStatus;
		temp.stayPeriod = config.stayPeriod;
		temp.stayExpireDate = config.stayExpireDate;
		temp.permittedDate = config.permittedDate;
		temp.kindOfPermission = config.kindOfPermission;
		temp.employmentRestriction = config.employmentRestriction;

		return temp;

	}

}
