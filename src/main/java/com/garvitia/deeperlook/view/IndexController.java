/*
 * Answers GET requests for the application root with an HTML page by passing Spring MVC the view
 * name index, with no model data added.
 */
package com.garvitia.deeperlook.view;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class IndexController {

    /**
     * Mapping both the empty path and slash lets the root match with or without a trailing slash.
     */
    @RequestMapping(value = {"", "/"}, method = RequestMethod.GET, produces = "text/html")
    public ModelAndView indexGet(HttpServletRequest req, HttpServletResponse res, ModelAndView modelAndView) throws IOException {
        modelAndView.setViewName("index");
        return modelAndView;
    }

}
