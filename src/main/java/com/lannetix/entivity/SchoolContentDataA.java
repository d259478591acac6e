/*
 * Pairs one page of school content with a list of advertisement entries, so both travel together
 * as a single object.
 */
package com.lannetix.entivity;

import java.util.List;

	public class SchoolContentDataA{
	private SchoolContentSchool school;
	private List<SchoolContentAdv> adv;
    public SchoolContentDataA() {
    }

    /**
     * Stores the given references directly, so later changes to the passed list or school object
     * show through this instance.
     */
    public SchoolContentDataA(SchoolContentSchool school, List<SchoolContentAdv> adv) {
        this.school = school;
        this.adv = adv;
    }

    public List<SchoolContentAdv> getAdv() {
        return adv;
    }

    public SchoolContentSchool getSchool() {
        return school;
    }

    public void setAdv(List<SchoolContentAdv> adv) {
        this.adv = adv;
    }

    public void setSchool(SchoolContentSchool school) {
        this.school = school;
    }

    @Override
	public String toString() {
		return "SchoolContentDataA [school=" + school + ", adv=" + adv + "]";
	}
	
}
