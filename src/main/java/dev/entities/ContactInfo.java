/*
 * A mutable bean of eleven String fields for a person's contact details, with a plain getter and
 * setter for each field. Every field starts as null. The setters store whatever is passed,
 * including null or empty text, without any checks.
 */
package dev.entities;

/**
 * A person's name, postal address and contact numbers.
 */
public class ContactInfo {
	private String name;
	private String surname;
	private String address;
	/**
	 * The second address line is kept apart from address and stays null unless it is set, so code
	 * that prints an address must join the two lines itself.
	 */
	private String address2;
	private String city;
	private String email;
	private String phone;
	private String fax;
	private String zip;
	private String state;
	private String country;

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname( String surname ) {
		// The surname is stored apart from name, and nothing here joins the two into a full name.
		this.surname = surname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress( String address ) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2( String address2 ) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity( String city ) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail( String email ) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone( String phone ) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax( String fax ) {
		this.fax = fax;
	}

	public String getZip() {
		return zip;
	}

	public void setZip( String zip ) {
		this.zip = zip;
	}

	public String getState() {
		return state;
	}

	public void setState( String state ) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry( String country ) {
		this.country = country;
	}
}
