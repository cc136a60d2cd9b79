package com.obdafen.grid.utilities;

/**
 * Fixed values of the image sample screens.
 */
public final class Constants {

	/**
	 * The images the sample screens (gallery, grid, list, pager, widget) show: the app's default
	 * cover images.
	 */
	public static final String[] IMAGES = new String[] {
			"http://cdn.example/cdn/private_file_141483853809808f4a9b1-d591-45c9-b59d-0c747a58ab7.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_14148385494027205a0a9-249e-4d8d-ba44-a989e68379d.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_1414838590865e75e4aeb-9069-439e-9c96-0a0ba8c1ab2.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_141483860139315e13e03-485a-44fe-925d-f16dc719dc5.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_1414838611125a9cacc10-d745-4c87-acfb-ed674ec5035.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_1414838622577bd5dc682-62a2-426e-b899-093521eca0e.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_14148386346157d0ad5a2-6173-46ee-a0dc-364280e67be.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_141483864619782a160cf-3e87-4870-a1b3-6b903bdee36.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_1414838664163404ac11b-c1c8-4d0c-b400-4fb40cbdbf4.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_141483869972832f2693b-29fe-4ed4-8b67-05b63c04e16.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_1414838710150ee9852ac-e8e5-4501-a621-2462e721a62.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_14148387212837ba2a683-1b0b-493b-b3e2-d07b57c6244.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_1414838735444937e69dc-8617-4b68-ad27-742019d5488.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_141483874841400f594ea-020a-4fd3-8821-686f058141a.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_14148387770244b18636b-7295-4b8a-bb2c-cfb520b2ee7.jpg?op=OPEN",
			"http://cdn.example/cdn/private_file_141483876308603f95c2a-3c27-42b7-8c45-1dad46bf914.jpg?op=OPEN"
	};

	private Constants() {
	}
}
