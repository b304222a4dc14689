/*
 * Plain test bean with a no-argument constructor and a getter and setter per property, so
 * introspection finds name, age and born. Age is a boxed Integer so it can be null.
 */
package evdalio.core.utilities;

import java.util.Date;

public class Person {
	private String name;

	private Integer age;

	private Date born;

	public Person() {
	}

	public Person(String name, Integer age, Date born) {
		this.name = name;
		this.age = age;
		this.born = born;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Date getBorn() {
		return born;
	}

	public void setBorn(Date born) {
		this.born = born;
	}
}
