package net.zalvelix.signin.model;

/**
 * The account user type that User implements.
 */
public interface IUser {
}
